/*
 * Draws a D-pad icon that fills its space and reports which arm a finger was lifted on. Layout
 * callbacks store the measured size, and touch callbacks store the latest pointer position, in
 * remembered states. On ACTION_UP the position is classified by determineAction and pushed into a
 * channel. A LaunchedEffect collects that channel with a 20 ms debounce and passes each surviving
 * value, possibly null, to the latest onAction while the latest enabled is true.
 */
package de.midavia.beretta.components.dpad

import android.view.MotionEvent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import de.midavia.beretta.components.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@ExperimentalComposeUiApi
@Composable
fun DPad(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onAction: (action: DPadActions?) -> Unit
) {
    val scope = rememberCoroutineScope()

    // Capacity -1 is the conflated mode: a send never suspends and an unread value is replaced by
    // the newer one, so trySend from the touch handler does not block.
    val channel = remember { Channel<DPadActions?>(-1) }
    // Read through these states inside the long-lived collector, so a changed enabled or onAction
    // takes effect without restarting the effect.
    val currentEnabled = rememberUpdatedState(enabled)
    val currentOnAction = rememberUpdatedState(onAction)

    val width = remember {
        mutableStateOf(0f)
    }
    val height = remember {
        mutableStateOf(0f)
    }

    val touchX = remember {
        mutableStateOf(0f)
    }
    val touchY = remember {
        mutableStateOf(0f)
    }

    // Keyed on the remembered channel, so it starts once, while collection runs in the composition
    // scope through launchIn. The debounce drops a result if another arrives within 20 ms, so two
    // quick lifts yield only the second.
    LaunchedEffect(channel) {
        channel
            .consumeAsFlow()
            .debounce(20)
            .onEach {
                // A disabled pad still classifies touches; the result is only dropped here.
                if (currentEnabled.value) {
                    currentOnAction.value(it)
                }
            }
            .launchIn(scope)
    }

    Icon(
        painter = painterResource(R.drawable.ic_d_pad),
        contentDescription = "D-Pad",
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned {
                // Only the size is kept, since the arm checks split width and height into thirds
                // starting from 0.
                val bounds = it.boundsInWindow()
                width.value = bounds.width
                height.value = bounds.height
            }
            .pointerInteropFilter { motionEvent ->
                touchX.value = motionEvent.x
                // Every event updates the position, but only the lift is classified, so the arm is
                // judged where the finger leaves the pad.
                touchY.value = motionEvent.y

                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    channel.trySend(determineAction(width, height, touchX, touchY))
                }

                // Returning true claims the whole gesture, so its later events, including
                // ACTION_UP, reach this filter.
                return@pointerInteropFilter true
            }
    )
}

/**
 * Height comes before width here, unlike the other checks. For 300x300 the arm is 0<x<100 with
 * 100<y<200.
 */
private fun isLeft(
    height: MutableState<Float>,
    width: MutableState<Float>,
    touchX: Float,
    touchY: Float
) = height.value / 3 * 2 > touchY
        && height.value / 3 < touchY
        && width.value / 3 > touchX
        && 0f < touchX

/**
 * For 300x300 the arm is 200<x<300 with 100<y<200.
 */
private fun isRight(
    width: MutableState<Float>,
    height: MutableState<Float>,
    touchX: Float,
    touchY: Float
) = width.value > touchX
        && width.value / 3 * 2 < touchX
        && height.value / 3 * 2 > touchY
        && height.value / 3 < touchY

/**
 * For 300x300 this is 100<x<200 and 200<y<300.
 */
private fun isDown(
    width: MutableState<Float>,
    height: MutableState<Float>,
    touchX: Float,
    touchY: Float
) = width.value / 3 * 2 > touchX
        && width.value / 3 < touchX
        && height.value > touchY
        && height.value / 3 * 2 < touchY

/**
 * For 300x300 this is 100<x<200 and 0<y<100.
 */
private fun isUp(
    width: MutableState<Float>,
    height: MutableState<Float>,
    touchX: Float,
    touchY: Float
) = width.value / 3 * 2 > touchX
        && width.value / 3 < touchX
        && height.value / 3 > touchY
        && 0f < touchY

// Maps the touch point to the pad arm it hits, split into thirds of the size; null when outside the arms or not measured yet.
private fun determineAction(
    width: MutableState<Float>,
    height: MutableState<Float>,
    touchX: MutableState<Float>,
    touchY: MutableState<Float>
): DPadActions? = when {
    // Zero in any value yields null: a size of 0 means not yet laid out, and a touch exactly on
    // the left or top edge is treated the same way.
    width.value != 0f
            && height.value != 0f
            && touchX.value != 0f
            && touchY.value != 0f ->
        when {
            // Bounds are strict, so the arms never overlap and this order only sets precedence. On
            // 300x300, a lift at (150, 50) gives UP, a corner at (50, 50) gives null, and x
            // exactly 100 falls in no arm.
            isUp(width, height, touchX.value, touchY.value) ->
                DPadActions.UP
            isDown(width, height, touchX.value, touchY.value) ->
                DPadActions.DOWN
            isLeft(height, width, touchX.value, touchY.value) ->
                DPadActions.LEFT
            isRight(width, height, touchX.value, touchY.value) ->
                DPadActions.RIGHT
            else -> null
        }
    else -> null
}
