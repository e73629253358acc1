package de.midavia.beretta.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Composable content showing the "Phonenum" label.
 */
val PhoneNumberLabel: @Composable () -> Unit = {
  Text("Phonenum")
}
