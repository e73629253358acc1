/*
 * Builds the manual zeroing screen. It works out a centre offset from the device's screen and
 * display sizes and keeps remembered size and increment state. It passes these, with the event
 * callback and a guided-mode navigation function, to a lazy column inside the shared screen
 * wrapper, which also shows ManualState's error queue and progress bar.
 */
@file:JvmName("ManualKt")

package de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.constraintlayout.compose.ConstraintLayout

import de.midavia.beretta.components.DefaultScreenUI
import de.midavia.beretta.shared.model.thermaldevice.NighthunterC35
import de.midavia.beretta.ui_thermal_scope_zeroing.databinding.LayoutSurfaceviewBinding

import kotlin.math.roundToInt

@ExperimentalComposeUiApi
@Composable
fun Manual(
    state: ManualState,
    events: (ManualEvents) -> Unit,
    navigateToGuided: () -> Unit,
) {
    // Half the leftover width once the display area is taken out, cut to a whole number: for
    // example, widths 640 and 384 give 128.
    val centerX = (NighthunterC35.internalScreenDimensions.first.toInt() - NighthunterC35.displayArea.first.toInt()) / 2
    val centerY = (NighthunterC35.internalScreenDimensions.second.toInt() - NighthunterC35.displayArea.second.toInt()) / 2

    val density = LocalContext.current.resources.displayMetrics.density

    // Starts at zero and is passed as a state object, so the column content can write and read it
    // across recompositions.
    val innerSize = remember { mutableStateOf(IntSize.Zero) }

    val xIncrement = remember { mutableStateOf(0f) }

    val yIncrement = remember { mutableStateOf(0f) }

    // Measures the pointer from the centre and negates Y so upward is positive: pointer (150, 100)
    // with centre (128, 128) gives "X: 22 | Y: 28".
    val boxOffsetText: (pointerPos: IntSize) -> String = remember(centerX, centerY) {
        { pointerPos: IntSize ->
            "X: ${pointerPos.width - centerX} | Y: ${(pointerPos.height - centerY) * -1}"
        }
    }

    // Stops the running stream before leaving for the guided mode
    fun navToGuided() {
        // With a null streamer, stop is skipped but navigation still runs.
        state.streamer?.stop()
        navigateToGuided()
    }

    // Keyed on events, so the lambda is rebuilt only when the callback changes.
    val onRemoveHead: () -> Unit = remember(events) { { events(ManualEvents.OnRemoveHeadFromQueue) } }

    DefaultScreenUI(
        queue = state.errorQueue,
        onRemoveHeadFromQueue = onRemoveHead,
        progressBarState = state.progressBarState,
    ) {
        // Header tabs, then the stream frame with cross-hair, d-pad, reset and factory default.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            content = ManualLazyColumnContent(
                state,
                ::navToGuided,
                innerSize,
                density,
                xIncrement,
                yIncrement,
                boxOffsetText,
                events
            )
        )
    }
}
