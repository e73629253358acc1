/*
 * Custom view that hands drawing and touch handling to a DistanceMeasure built from its own size.
 * In init, the lineColor attribute becomes the stroke paint. onSizeChanged then builds the
 * DistanceMeasure from the view center, size, line dimensions and current listener. onDraw asks
 * its measureBox to draw with that paint and a transparent fill, and onTouchEvent routes down,
 * move and up/cancel events to the same box, redrawing after each move. Before the first size
 * change there is no DistanceMeasure, so drawing and touches do nothing.
 */
package de.midavia.beretta.ui_thermal.stream

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.MotionEventCompat
import de.midavia.beretta.ui_thermal.R
import timber.log.Timber

class DistanceMeasureView(context: Context, val attrs: AttributeSet): View(context, attrs){
    var eventListener: DistanceMeasureViewCallback? = null
        set(value) {
            // Also pushed into an existing DistanceMeasure; if none exists yet, onSizeChanged
            // passes the stored value when it builds one.
            distanceMeasure?.eventListener = value
            field = value
        }
    var distanceMeasure: DistanceMeasure? = null

    var lineColor: Int? = null
        set(value) {
            // A new paint with a stroke width of 4 is built on each change, and a null color falls
            // back to black.
            linePaintColor = Paint().apply {
                strokeWidth = 4f
                color = value ?: Color.BLACK
            }
            field = value
            invalidate()
        }

    /**
     * Set first by the lineColor assignment in init, which onDraw relies on.
     */
    lateinit var linePaintColor: Paint

    var lineWidth: Int = 400
    var lineDistance: Int = 300
    var distanceBetween: Int = 100

    val rectanglePaint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
    }

    var cW: Int? = null
    var cH: Int? = null
    var centerX: Float? = null
    var centerY: Float? = null

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DistanceMeasureView,
            0, 0).apply {
            try {
                lineColor = getColor(R.styleable.DistanceMeasureView_lineColor, 0x0F480241)
            } finally {
                recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            distanceMeasure?.measureBox?.draw(it, linePaintColor, rectanglePaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        cW = w
        cH = h
        centerX = w / 2f
        centerY = h / 2f

        // Rebuilt on every size change, so any earlier box state is dropped; a 1080x1920 view
        // centers it at 540, 960.
        distanceMeasure = DistanceMeasure(centerX!!,
            centerY!!,
            cW!!,
            cH!!,
            35,
            0,
            lineWidth,
            lineDistance,
            distanceBetween,
            eventListener)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // getActionMasked strips the pointer index, so POINTER_UP matches whichever finger lifts;
        // every branch returns true to keep receiving the gesture.
        when (MotionEventCompat.getActionMasked(event)) {
            MotionEvent.ACTION_DOWN -> {
                Timber.i( "Action Down")
                event?.let {
                    distanceMeasure?.measureBox?.determineTouchEvent(it)
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                Timber.i( "Action Move")
                event?.let {
                    distanceMeasure?.measureBox?.actionMove(it)
                    invalidate()
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                Timber.i( "Action UP / Cancle")
                distanceMeasure?.measureBox?.reset()
                return true
            }
            MotionEvent.ACTION_POINTER_UP -> {
                Timber.i( "Action POINTER UP")
                distanceMeasure?.measureBox?.reset()
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                Timber.i( "Action UP / Cancle")
                distanceMeasure?.measureBox?.reset()
                return true
            }
            else -> return true
        }
    }
}
