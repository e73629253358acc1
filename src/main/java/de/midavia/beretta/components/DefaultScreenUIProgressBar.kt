package de.midavia.beretta.components

import androidx.compose.runtime.Composable

/**
 * Composable content that shows the centered indeterminate progress bar.
 */
val DefaultScreenUIProgressBar: @Composable () -> Unit = {
  CircularIndeterminateProgressBar()
}
