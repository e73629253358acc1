/*
 * Lays out the manual zeroing screen inside a ConstraintLayout scope: a 4:3 image area showing the
 * optional streamer view, a centred cross-hair and an offset caption, then an info caption, then a
 * row with a DPad and Reset and Apply buttons. All values come from constructor parameters, so
 * each composition reads the current ManualState and the shared size and increment states. User
 * actions reach the caller only through the events callback, and the buttons enable themselves
 * from the device offset fields.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.constraintlayout.compose.ConstraintLayoutScope
import de.midavia.beretta.components.dpad.DPad
import de.midavia.beretta.ui_thermal_scope_zeroing.R
import de.midavia.beretta.ui_thermal_scope_zeroing.databinding.StreamerViewBinding

/**
 * Body of a ConstraintLayout scope, rebuilt on every composition. The enclosing ConstraintLayout
 * tracks its constraint helpers itself; onHelpersChanged is not called from here.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal class ManualConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val innerSize: MutableState<IntSize>,
    private val density: Float,
    private val xIncrement: MutableState<Float>,
    private val yIncrement: MutableState<Float>,
    private val state: ManualState,
    private val boxOffsetText: (IntSize) -> String,
    private val events: (ManualEvents) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Clears the refs and constraints from the last pass, so createRefs starts fresh.
        scope.reset()

        // All refs and constrainAs calls below must stay inside this scope; they rely on the reset
        // above so each pass creates the same three refs again.
        with(scope) {
            val (imageConstraints, dpadRef, centerConstraints) = createRefs()

            // Fills the width and takes its height from a 4:3 ratio, so a width of 400 gives a
            // height of 300. Children are drawn in order, so the streamer sits under the
            // cross-hair and the caption sits on top.
            Box(
                modifier = Modifier
                    .constrainAs(imageConstraints) {}
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f)
                    .onSizeChanged(remember(innerSize, density, xIncrement, yIncrement) {
                        // The size callback is remembered on the four state objects and density,
                        // so it is rebuilt only when one of them changes. Compose calls it with
                        // the measured size of this box in pixels.
                        onInnerSizeChanged(density, innerSize, xIncrement, yIncrement)
                    })
                    .border(1.dp, SolidColor(Color.Gray.copy(alpha = 0.75f)), MaterialTheme.shapes.small),
                contentAlignment = Alignment.TopStart
            ) {
                // Without a streamer the image area shows only the cross-hair and the caption.
                if (state.streamer != null) {
                    // The box is capped at the stored inner width and height as dp values and
                    // keeps 4:3 inside that cap. Its shift is the offset count times the
                    // increment, so a boxOffset width of 3 with xIncrement 2.5 moves it 7.5 dp
                    // right.
                    Box(
                        modifier = Modifier
                            .sizeIn(
                                maxWidth = innerSize.value.width.dp,
                                maxHeight = innerSize.value.height.dp
                            )
                            .aspectRatio(4f / 3f)
                            .offset(
                                x = state.boxOffset.width.dp * xIncrement.value,
                                y = state.boxOffset.height.dp * yIncrement.value
                            ),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The update block sets the streamer on the inflated binding each time
                        // this recomposes.
                        AndroidViewBinding(StreamerViewBinding::inflate) {
                            streamer = state.streamer
                        }
                    }
                }

                // Filling the whole area and centring keeps the cross-hair at the midpoint,
                // whatever the streamer offset is.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_baseline_add_24),
                        contentDescription = "Cross-Hair",
                        tint = Color.Yellow
                    )
                }

                // The caption text is built by the caller from the current boxOffset.
                Text(
                    text = boxOffsetText(state.boxOffset),
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 2.dp)
                        .align(Alignment.BottomStart),
                    color = Color.Gray.copy(alpha = 0.75f),
                    style = MaterialTheme.typography.caption
                )
            }

            // Sits just below the image area and is centred across the parent, so it moves down if
            // the image grows.
            Column(
                modifier = Modifier
                    .constrainAs(centerConstraints) {
                        top.linkTo(anchor = imageConstraints.bottom)
                        centerHorizontallyTo(parent)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.info_manual_image_config),
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 2.dp),
                    color = Color.Gray.copy(alpha = 0.75f),
                    style = MaterialTheme.typography.caption
                )
            }

            // Only the top is linked, to the bottom of the info caption, so this row always starts
            // below it.
            Row(
                modifier = Modifier
                    .constrainAs(dpadRef) {
                        top.linkTo(anchor = centerConstraints.bottom)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {

                Box(
                    modifier = Modifier.size(150.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The pad stays disabled until state.isBoxPlaced is true. Its handler is
                    // remembered on events and is rebuilt only when the callback changes.
                    DPad(
                        enabled = state.isBoxPlaced,
                        onAction = remember(events) { events.dPadHandler() }
                    )
                }

                Column(modifier = Modifier.padding(8.dp)) {
                    // Reset is enabled only while deviceOffset differs from initialDeviceOffset.
                    // With an initial value of (2, 1) and a current value of (0, 0), Reset is
                    // enabled.
                    Button(
                        onClick = remember(events) { events.resetHandler() },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = (state.initialDeviceOffset != state.deviceOffset),
                        content = resetButtonLabel(),
                    )

                    Spacer(modifier = Modifier.size(8.dp))

                    // Apply is enabled for any deviceOffset other than (0, 0). In the case above,
                    // where the current value is (0, 0), Apply stays disabled while Reset is
                    // enabled.
                    Button(
                        onClick = remember(events) { events.applyHandler() },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = (state.deviceOffset != Pair(0, 0)),
                        content = applyButtonLabel(),
                    )
                }
            }
        }
    }
}
