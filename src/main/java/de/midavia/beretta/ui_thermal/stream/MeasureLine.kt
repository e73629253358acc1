/*
 * Mutable line segment between two points, drawn on a canvas with a caller-supplied paint.
 */
package de.midavia.beretta.ui_thermal.stream

import android.graphics.Canvas
import android.graphics.Paint

class MeasureLine(var startX: Float, var startY: Float, var endX: Float, var endY: Float) {

    fun draw(canvas: Canvas, paint: Paint) {
        canvas.drawLine(startX, startY, endX, endY, paint)
    }
}
