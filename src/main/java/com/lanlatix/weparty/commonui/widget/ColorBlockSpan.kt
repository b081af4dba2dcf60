/*
 * Replaces the spanned text with a solid rectangle of a fixed pixel width, filled with the given
 * color and drawn from the line's top to its bottom.
 */
package com.lanlatix.weparty.commonui.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class ColorBlockSpan(
    private val width: Int,
    color: Int = 0
) : ReplacementSpan() {

    private val fillPaint: Paint

    init {
        fillPaint = Paint()
        fillPaint.color = color
        fillPaint.style = Paint.Style.FILL
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.drawRect(x, top.toFloat(), x + width, bottom.toFloat(), fillPaint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The advance is the width alone, and fm is left untouched, so the span never changes the
        // line height.
        return width
    }

}
