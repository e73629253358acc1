package de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import de.midavia.beretta.components.dpad.DPadActions
import de.midavia.beretta.shared.model.thermaldevice.NighthunterC35
import kotlin.math.roundToInt

/**
 * Callbacks of the manual zeroing controls, built from the screen's event sink.
 */
internal fun ((ManualEvents) -> Unit).dPadHandler(): (DPadActions?) -> Unit = ManualDPadHandler(this)

internal fun ((ManualEvents) -> Unit).resetHandler(): () -> Unit = ManualResetAction(this)

internal fun ((ManualEvents) -> Unit).applyHandler(): () -> Unit = ManualFactoryDefaultAction(this)

internal fun resetButtonLabel(): @Composable RowScope.() -> Unit = ComposableSingletonsManualKt.lambda_3

internal fun applyButtonLabel(): @Composable RowScope.() -> Unit = ComposableSingletonsManualKt.lambda_4

/**
 * Size callback of the image frame: innerSize becomes the display area scaled to the frame in dp,
 * and the increments the dp per native pixel of the internal screen.
 */
internal fun onInnerSizeChanged(
    density: Float,
    innerSize: MutableState<IntSize>,
    xIncrement: MutableState<Float>,
    yIncrement: MutableState<Float>,
): (IntSize) -> Unit = { size ->
    innerSize.value = IntSize(
        ((size.width / density) / NighthunterC35.internalScreenDimensions.first.toInt() * NighthunterC35.displayArea.first.toFloat()).roundToInt(),
        ((size.height / density) / NighthunterC35.internalScreenDimensions.second.toInt() * NighthunterC35.displayArea.second.toFloat()).roundToInt()
    )
    xIncrement.value = (size.width / density) / NighthunterC35.internalScreenDimensions.first.toInt()
    yIncrement.value = (size.height / density) / NighthunterC35.internalScreenDimensions.second.toInt()
}

/**
 * Mode tabs: Manual is selected, Guided navigates to the guided mode.
 */
@Composable
internal fun ManualHeaderItem(state: ManualState, navigateToGuided: () -> Unit) {
    TabRow(selectedTabIndex = 1) {
        Tab(
            selected = false,
            onClick = navigateToGuided,
            modifier = Modifier.sizeIn(minWidth = 50.dp, minHeight = 50.dp),
            content = ComposableSingletonsManualKt.lambda_1
        )
        Tab(
            selected = true,
            onClick = {},
            modifier = Modifier.sizeIn(minWidth = 50.dp, minHeight = 50.dp),
            content = ComposableSingletonsManualKt.lambda_2
        )
    }
}
