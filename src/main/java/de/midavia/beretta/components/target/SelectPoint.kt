/*
 * Shows a draggable point on a full-size canvas and reports where the user drags it. A drag starts
 * only after a long press, and each step moves the touch position unless the step would reach an
 * edge of the canvas. The drag handlers convert the touch position to coordinates with the origin
 * at the centre and y pointing up, plus the same values as fractions of half the width and height,
 * and pass both to pointOrientationFromOrigin. The draw pass places the circle from
 * relativePositionInPercent, not from the touch state, so the caller closes the loop by feeding
 * reported fractions back in.
 */
package de.midavia.beretta.components.target

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import timber.log.Timber

/**
 * touchX and touchY take selectedPointVector only on first composition, since remember has no
 * keys. Reset is applied during composition, so every recomposition with reset true sets the touch
 * position back to zero.
 */
@ExperimentalComposeUiApi
@Composable
internal fun SelectPoint(
    modifier: Modifier,
    pointColor: Color = Color.Black,
    relativePositionInPercent: Pair<Float, Float>,
    selectedPointVector: Pair<Float, Float>?,
    reset: Boolean,
    enabled: Boolean,
    pointOrientationFromOrigin: (Pair<Float, Float>, Pair<Float, Float>) -> Unit
) {

    var size by remember { mutableStateOf(Size.Zero) }
    var touchX by remember { mutableStateOf(selectedPointVector?.first ?: 0f) }
    var touchY by remember { mutableStateOf(selectedPointVector?.second ?: 0f) }
    var drawX by remember { mutableStateOf(selectedPointVector?.first ?: 0f) }
    var drawY by remember { mutableStateOf(selectedPointVector?.second ?: 0f) }
    val feedback = LocalHapticFeedback.current
    var dragging by remember { mutableStateOf(false) }

    if (reset) {
        // clear point
        touchX = 0f
        touchY = 0f
    }

    Canvas(
        modifier
            .fillMaxSize()
            .pointerInput(enabled) {
                // The pointerInput block is keyed on enabled, so this handler restarts with the
                // current flag. It reads size from state, so it always sees the size of the latest
                // draw.
                detectDragGesturesAfterLongPress(
                    onDragStart = {
                        feedback.performHapticFeedback(
                            HapticFeedbackType.LongPress
                        )
                        touchX = it.x
                        touchY = it.y
                        val pointDest = translateXYFromCenter(size, touchX, touchY)
                        pointOrientationFromOrigin(pointDest.first, pointDest.second)
                        dragging = true
                    },
                    onDragEnd = {
                        feedback.performHapticFeedback(HapticFeedbackType.LongPress)

                        if (enabled) {
                            // The final position is reported again on release, so the last
                            // reported value matches where the point was let go.
                            val pointDest = translateXYFromCenter(size, touchX, touchY)
                            pointOrientationFromOrigin(pointDest.first, pointDest.second)
                        }
                        dragging = false
                    },
                    onDragCancel = {
                        dragging = false
                    },
                    onDrag = { change, dragAmount ->

                        if (!enabled) {
                            // Disabled drags change nothing, but onDragEnd and onDragCancel still
                            // clear the dragging flag.
                            return@detectDragGesturesAfterLongPress
                        }

                        var predictedX = touchX + dragAmount.x
                        var predictedY = touchY + dragAmount.y

                        if (when {
                                // Any step whose predicted position reaches or passes an edge is
                                // dropped completely. For example, with width 200, touchX 195 and
                                // a step of 10, predictedX is 205, so touchX stays at 195.
                                predictedX <= 0 -> { // left edge
                                    true
                                }
                                predictedX >= size.width -> { // right edge
                                    true
                                }
                                predictedY <= 0 -> { // top edge
                                    true
                                }
                                predictedY >= size.height -> { // bottom edge
                                    true
                                }
                                else -> false
                            }
                        ) {
                            // stop draw
                            touchX += 0
                            touchY += 0
                        } else if (pointInRect(
                                Rect(Offset.Zero, size),
                                Offset(touchX, touchY)
                            )
                        ) {
                            // Rect.contains includes the left and top edges but excludes the right
                            // and bottom ones, so the current touch must lie inside before the
                            // step is added.
                            touchX += dragAmount.x
                            touchY += dragAmount.y
                        }

                        // emit the position relative to the center

                        val pointDest = translateXYFromCenter(size, touchX, touchY)
                        pointOrientationFromOrigin(pointDest.first, pointDest.second)
                    }
                )
            }
    ) {
        // Stored in state so the pointer handlers, which restart only when enabled changes, read
        // the size of the latest draw.
        size = this.size

        // clip
        val (width, height) = size
        // The canvas and the draw size are captured here so that the clip and size can be restored
        // after the circle is drawn.
        val canvas = drawContext.canvas
        val clipRect = drawContext.size

        // save canvas to restrict the usage of the cliprect later
        canvas.save()

        // clip drawing to the canvas bounds
        drawContext.transform.clipRect(0f, 0f, width, height, ClipOp.Intersect)

        // Maps a fraction from -1 to 1 back to pixels, inverting translateXYFromCenter. With a
        // size of 200 by 100 and fractions of (0.5, 0.5), drawX is 100 * 0.5 + 100 = 150 and drawY
        // is -25 + 50 = 25.
        drawX = (size.width / 2) * relativePositionInPercent.first + size.width / 2
        drawY = (size.height / 2) * relativePositionInPercent.second * -1 + size.height / 2

        Timber.i("new xy: $drawX $drawY")

        if (drawX != 0f) {
            drawPointCircle(
                this,
                pointColor,
                dragging,
                size,
                drawX,
                drawY,
                drawX,
                touchY
            )
        }

        if (drawY != 0f) {
            drawPointCircle(
                this,
                pointColor,
                dragging,
                size,
                drawX,
                drawY,
                touchX,
                drawY
            )
        }

        // restore the canvas state saved above
        canvas.restore()

        // restore the previous draw size
        drawContext.size = clipRect

        // Clear the point
        if (reset) {
            drawRect(
                color = Color.Transparent,
                Offset.Zero,
                this.size
            )
        }
    }
}

/**
 * Fills a circle centred at (x, y). Its radius is a tenth of the smaller side while dragging and a
 * twentieth otherwise, so a size of 200 by 100 gives 10 or 5.
 */
private fun drawPointCircle(
    drawScope: DrawScope,
    pointColor: Color,
    dragging: Boolean,
    size: Size,
    x: Float,
    y: Float,
    dX: Float,
    dY: Float
) {
    drawScope.drawCircle(
        color = pointColor,
        radius = size.minDimension / if (dragging) 10 else 20,
        center = Offset(
            x,
            y
        )
    )
}

/**
 * Returns the touch position relative to the centre, paired with the same position divided by half
 * the size. With a size of 200 by 100 and a touch at (150, 25), the result is ((50, 25), (0.5,
 * 0.5)). A zero width or height makes the fractions infinite or NaN.
 */
private fun translateXYFromCenter(
    size: Size,
    touchX: Float,
    touchY: Float
): Pair<Pair<Float, Float>, Pair<Float, Float>> {
    // move the origin to the center and let the y axis point upwards
    val newTouchX = touchX - (size.width / 2)
    // Screen y grows downward, so negating it makes points above the centre positive.
    val newTouchY = (touchY - (size.height / 2)) * -1

    // position from the center and the same position relative to half the size
    return Pair(
        newTouchX,
        newTouchY
    ).let {
        val pointOD = it
        val pointPercent =
            it.first / (size.width / 2) to it.second / (size.height / 2)
        pointOD to pointPercent
    }
}

/**
 * Bounds test used by onDrag. The right and bottom edges count as outside.
 */
private fun pointInRect(rect: Rect, point: Offset): Boolean = rect.contains(point)
