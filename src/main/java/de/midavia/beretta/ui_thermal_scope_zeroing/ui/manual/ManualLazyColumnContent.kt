/*
 * Builds the content lambda for a lazy list of two items: a header given the state and the
 * guided-mode navigation callback, then an 8 dp padded ConstraintLayout whose body comes from
 * ManualConstraintLayoutContent.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

internal fun ManualLazyColumnContent(
    state: ManualState,
    navigateToGuided: () -> Unit,
    innerSize: MutableState<IntSize>,
    density: Float,
    xIncrement: MutableState<Float>,
    yIncrement: MutableState<Float>,
    boxOffsetText: (IntSize) -> String,
    events: (ManualEvents) -> Unit
): LazyListScope.() -> Unit = {
    item {
        ManualHeaderItem(state, navigateToGuided)
    }
    item {
        ConstraintLayout(
            modifier = Modifier
                .padding(8.dp)
        ) {
            // The builder it returns is invoked at once inside this ConstraintLayout scope; an
            // empty lambda fills its second argument, and the remaining arguments pass through
            // unchanged.
            ManualConstraintLayoutContent(
                this,
                {},
                innerSize,
                density,
                xIncrement,
                yIncrement,
                state,
                boxOffsetText,
                events
            )()
        }
    }
}
