package de.midavia.beretta.components

import androidx.compose.runtime.Composable

/**
 * Composable content that shows the centered indeterminate progress bar.
 */
val DefaultScreenUILambda1: @Composable () -> Unit = {
  CircularIndeterminateProgressBar()
}
