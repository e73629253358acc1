/*
 * Places a rectangle around a centre point, draws one horizontal line just above it and one just
 * below it, and reports its height as a distance to an optional callback. MeasureBox carries the
 * gesture state. determineTouchEvent decides whether a touch grabs the body, the top edge or the
 * bottom edge. actionMove then moves the box or resizes it from that edge, and reset clears the
 * mode and the last positions between gestures. Every accepted change reruns determineLines, which
 * rebuilds both lines and notifies the listener.
 */
package de.midavia.beretta.ui_thermal.stream

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent
import timber.log.Timber
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * cW and cH are the canvas size and cPadding its margin, which together bound where the box may
 * go; linePadding is the gap between each rectangle edge and its line.
 */
data class DistanceMeasure(
    var centerX: Float,
    var centerY: Float,
    var cW: Int,
    var cH: Int,
    var cPadding: Int,
    var linePadding: Int,

    var lineWidth: Int = 400,
    var lineDistance: Int = 300,
    var distanceBetween: Int = 100,
    var eventListener: DistanceMeasureViewCallback? = null
) {
    /**
     * A drag replaces rectangle with a new Rect, while an edge resize changes the existing Rect in
     * place.
     */
    inner class MeasureBox(
        var rectangle: Rect,
        val padding: Int = 15
    ) {
        var lines: List<MeasureLine>? = null
        var previousX: Float? = null
        var previousY: Float? = null
        /**
         * Only NONE is ever reassigned, so the first classified touch fixes the mode until reset
         * is called.
         */
        var touchState = MeasureBoxTouchEvent.NONE

        init {
            determineLines(this.rectangle)
        }

        fun draw(canvas: Canvas, linePaint: Paint, rectanglePaint: Paint) {
            lines?.forEach {
                it.draw(canvas, linePaint)
            }

            canvas.drawRect(rectangle, rectanglePaint)
        }

        /**
         * The inside test runs first. With top 100 and bottom 200, y=195 fails it, because it lies
         * in the 10 px band above the bottom, and becomes DOWN. y=150 with x outside the sides
         * matches no test and stays NONE.
         */
        fun determineTouchEvent(event: MotionEvent) {
            val eventX = event.x
            val eventY = event.y

            when (touchState) {
                MeasureBoxTouchEvent.NONE -> {
                    touchState = when {
                        isInsideRect(eventX, eventY) -> MeasureBoxTouchEvent.RECT
                        isUnderRect(eventY) -> MeasureBoxTouchEvent.DOWN
                        isOverRect(eventY) -> MeasureBoxTouchEvent.UP
                        else -> MeasureBoxTouchEvent.NONE
                    }
                }
                else -> {}
            }
        }


        private fun isInsideRect(x: Float, y: Float): Boolean {
            return x > rectangle.left && x < rectangle.right && y < rectangle.bottom - 10 && y > rectangle.top + 10
        }

        private fun isUnderRect(y: Float): Boolean {
            return y > rectangle.bottom - 10
        }

        private fun isOverRect(y: Float): Boolean {
            return y < rectangle.top + 10
        }


        /**
         * Accepts x from cPadding+1 up to cW-cPadding-1, so cW=1000 and cPadding=20 allow 21..979;
         * y is bounded the same way by cH.
         */
        private fun checkCanvasBounds(x: Int, y: Int): Boolean {
            val startWidth = cPadding + 0
            val startHeight = cPadding + 0
            val endWidth = cW - cPadding
            val endHeight = cH - cPadding

            return startWidth + 0 + 1 <= x && x < endWidth && startHeight + 1 <= y && y < endHeight
        }

        /**
         * Keeps the height above padding: with top 100 and the default 15, bottom must exceed 115.
         */
        private fun checkRectangleResize(top: Int, bottom: Int): Boolean {
            return top < bottom - padding
        }


        fun actionMove(event: MotionEvent) {
            val eventX: Float = event.x
            val eventY: Float = event.y

            when (touchState) {
                MeasureBoxTouchEvent.RECT -> {
                    var left = rectangle.left
                    var top = rectangle.top
                    var right = rectangle.right
                    var bottom = rectangle.bottom

                    // On the first move previousX is null, so the delta is 0 and the call only
                    // records the position.
                    val deltaX = previousX?.let {
                        (eventX.toInt() - it).roundToInt()
                    } ?: 0

                    val deltaY = previousY?.let {
                        (eventY.toInt() - it).roundToInt()
                    } ?: 0

                    Timber.i("deltaX: $deltaX, deltaY: $deltaY")

                    left += deltaX
                    top += deltaY
                    right += deltaX
                    bottom += deltaY

                    // Both new corners must pass, otherwise the move is dropped entirely rather
                    // than clamped.
                    if (checkCanvasBounds(left, top) && checkCanvasBounds(right, bottom)) {
                        rectangle = Rect(left, top, right, bottom)
                        determineLines(rectangle)
                    }
                }
                MeasureBoxTouchEvent.DOWN -> {
                    previousY?.let {
                        // A finger moving up gives a positive delta that is rounded up: previousY
                        // 300 and eventY 290.4 give 9.6, so bottom 200 becomes 190.
                        val deltaY = it - eventY

                        if (checkCanvasBounds(rectangle.right, rectangle.bottom - ceil(deltaY).toInt())) {
                            if (checkRectangleResize(rectangle.top, rectangle.bottom - ceil(deltaY).toInt())) {
                                rectangle.bottom -= ceil(deltaY).toInt()
                                determineLines(rectangle)
                            }
                        }
                    }
                    previousY = event.y
                }
                MeasureBoxTouchEvent.UP -> {
                    previousY?.let {
                        val deltaY = it - eventY

                        if (checkCanvasBounds(rectangle.left, rectangle.top - ceil(deltaY).toInt())) {
                            if (checkRectangleResize(rectangle.top - ceil(deltaY).toInt(), rectangle.bottom)) {
                                rectangle.top -= ceil(deltaY).toInt()
                                determineLines(rectangle)
                            }
                        }
                    }
                    previousY = event.y
                }
                else -> {}
            }

            // Recorded on every call, including in the NONE state, so the next delta starts from
            // here.
            previousX = eventX
            previousY = eventY
        }

        /**
         * Call this when a gesture ends so the next touch is classified afresh.
         */
        fun reset() {
            touchState = MeasureBoxTouchEvent.NONE
            previousX = null
            previousY = null
        }

        /**
         * With top 100, bottom 200 and linePadding 20, the lines sit at y=80 and y=220, and the
         * listener receives 100.
         */
        fun determineLines(rectangle: Rect) {
            val line1 = MeasureLine(
                rectangle.left.toFloat(),
                rectangle.top.toFloat() - linePadding,
                rectangle.right.toFloat(),
                rectangle.top.toFloat() - linePadding
            )
            val line2 = MeasureLine(
                rectangle.left.toFloat(),
                rectangle.bottom.toFloat() + linePadding,
                rectangle.right.toFloat(),
                rectangle.bottom.toFloat() + linePadding
            )

            lines = listOf(
                line1,
                line2
            )

            eventListener?.distanceChanged(rectangle.bottom - rectangle.top)
        }
    }

    val measureBox: MeasureBox

    /**
     * Centre (500,400) with the defaults gives Rect(300,350,700,450); a listener passed to the
     * constructor is already notified here.
     */
    init {
        val rectangle = Rect(
            (centerX - (lineWidth / 2)).toInt(),
            (centerY - (distanceBetween / 2)).toInt(),
            (centerX + (lineWidth / 2)).toInt(),
            (centerY + (distanceBetween / 2)).toInt()
        )

        measureBox = MeasureBox(rectangle)
    }
}
