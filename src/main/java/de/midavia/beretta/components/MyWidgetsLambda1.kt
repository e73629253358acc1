package de.midavia.beretta.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Composable content showing the "CC" label.
 */
val MyWidgetsLambda1: @Composable () -> Unit = {
  Text("CC")
}
