/*
 * Replaces the text it covers with a block of fixed pixel width filled with one colour, whose
 * default of 0 is fully transparent. The characters themselves are never drawn. getSize ignores
 * the text and leaves the font metrics alone, and draw fills the block from the line's top to its
 * bottom.
 */
package com.lanlatix.frame.commonui.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt

class FixedWidthBackgroundSpan(private val width: Int, @ColorInt color: Int = 0) :
    ReplacementSpan() {
    private val fillPaint = Paint()


    init {
        fillPaint.color = color
        fillPaint.style = Paint.Style.FILL
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        return width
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
}
