/*
 * Draws a white stroked arc whose sweep is progress percent of a full circle, starting at
 * startDegree and running clockwise. Each setter redraws the view, and the stroke width and arc
 * bounds are worked out again from the view's size on every draw.
 */
package com.lanlatix.weparty.commonui.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that shows [progress] percent (0..100) as an arc drawn clockwise from [startDegree].
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    var startDegree: Int = -90
        set(value) {
            field = value
            invalidate()
        }

    var progress: Int = 0
        set(value) {
            // Clamped, so 150 draws a full ring and -5 draws nothing.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    private val bounds = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is a twelfth of the shorter side, so a 120 by 120 view gets a 10 px stroke.
        val stroke = minOf(width, height) / 12f
        paint.strokeWidth = stroke
        // Insetting by half the stroke keeps the whole stroke inside the view; with a 10 px stroke
        // the oval runs from 5 to 115.
        bounds.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        // The sweep is 3.6 degrees per percent, so a progress of 25 gives a 90 degree arc.
        canvas.drawArc(bounds, startDegree.toFloat(), 360f * progress / 100f, false, paint)
    }
}
