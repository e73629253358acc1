package de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.midavia.beretta.ui_thermal_scope_zeroing.R

// Label of the reset button
@JvmField
internal val resetButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.manual_reset))
}
