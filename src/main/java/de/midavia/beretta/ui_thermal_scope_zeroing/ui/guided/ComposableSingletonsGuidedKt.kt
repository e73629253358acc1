/*
 * Holds the Compose content for the guided and manual tab labels and for the transmit-changes
 * button text, each showing a Text read from a string resource. Each lambda is built once as a
 * private value, and callers reach it through the internal `lambda-1`, `lambda-2` and `lambda-3`
 * getters.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.midavia.beretta.ui_thermal_scope_zeroing.R

internal object ComposableSingletonsGuidedKt {
  private val guidedTabLabel: @Composable ColumnScope.() -> Unit = {
    Text(
      text = stringResource(R.string.zeroing_mode_guided),
    )
  }
  private val manualTabLabel: @Composable ColumnScope.() -> Unit = {
    Text(
      text = stringResource(R.string.zeroing_mode_manual),
    )
  }
  /**
   * Uses the theme's button typography, while both tab labels keep the default text style.
   */
  private val transmitChangesButtonText: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.btn_transmit_changes),
      style = MaterialTheme.typography.button,
    )
  }

  internal val `lambda-1`: @Composable ColumnScope.() -> Unit
    get() = guidedTabLabel

  internal val `lambda-2`: @Composable ColumnScope.() -> Unit
    get() = manualTabLabel

  internal val `lambda-3`: @Composable RowScope.() -> Unit
    get() = transmitChangesButtonText
}
