/*
 * Keeps a composable lambda for the device list in a singleton, so each composition gets the same
 * instance instead of a new one.
 */
package de.midavia.beretta.ui_connection_assistant.ui.device_list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.midavia.beretta.components.HeaderText
import de.midavia.beretta.components.HeaderTextWidget
import de.midavia.beretta.ui_connection_assistant.R

object ComposableSingletons {
  /**
   * Because lambda_1 is a var, code in this module can replace the header.
   */
  internal object DeviceList {
    // Header item shown above the sample devices in the device list.
    var lambda_1: @Composable LazyItemScope.() -> Unit = {
      HeaderTextWidget(HeaderText(text = stringResource(id = R.string.title_sample_devices)))
    }
  }
}
