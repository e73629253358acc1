package de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.midavia.beretta.ui_thermal_scope_zeroing.R

// Label of the guided zeroing tab
@JvmField
internal val guidedTabLabel: @Composable ColumnScope.() -> Unit = {
    Text(text = stringResource(id = R.string.zeroing_mode_guided))
}
