package de.midavia.beretta.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Composable content showing the "CC" label.
 */
val CountryCodeLabel: @Composable () -> Unit = {
  Text("CC")
}
