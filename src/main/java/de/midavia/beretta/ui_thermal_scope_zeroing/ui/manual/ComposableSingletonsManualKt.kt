/*
 * Holds the two tab labels and two button texts of the manual zeroing screen as fields of one
 * object, so callers reach each composable through a single reference.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable contents of the manual zeroing screen's tabs and buttons
object ComposableSingletonsManualKt {
    /**
     * Column-scoped content, matching the tab label's scope.
     */
    internal val lambda_1: @Composable ColumnScope.() -> Unit = guidedTabLabel

    internal val lambda_2: @Composable ColumnScope.() -> Unit = manualTabLabel

    /**
     * Row-scoped content, matching the button's scope.
     */
    internal val lambda_3: @Composable RowScope.() -> Unit = resetButtonText

    internal val lambda_4: @Composable RowScope.() -> Unit = factoryDefaultButtonText
}
