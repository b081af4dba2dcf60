/*
 * Draws a PIN entry as a row of square boxes, one per field, with corners rounded by a radius read
 * from the SquarePinField styleable attributes. Both constructors read that attribute after the
 * base PinField is built. onDraw loops over the fields and, for each box, draws a background with
 * fieldBgPaint and then a border with either highlightPaint or fieldPaint. It then centers the
 * entered character or the hint in the box, and finishes with the cursor and the base class's
 * per-field highlight.
 */
package com.lanlatix.weparty.commonui.widget.pinedittext

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R

class SquarePinField : PinField {

    private var cornerRadius = 0f

    /**
     * Gap in pixels, from 15dp, kept between the cursor ends and the box top and bottom; onDraw
     * adds highLightThickness to it.
     */
    private val cursorInset = ScreenUtil.dpToPx(15f)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        readAttributes(attrs)
    }

    /**
     * Stores the radius and invalidates so the next draw uses it; only readAttributes calls it.
     */
    private fun setCornerRadius(cornerRadius_: Float) {
        cornerRadius = cornerRadius_
        invalidate()
    }

    private fun readAttributes(attrs: AttributeSet) {
        val arr = getContext().theme.obtainStyledAttributes(
            attrs,
            R.styleable.SquarePinField, 0, 0
        )

        try {
            // When the attribute is absent this falls back to the current value 0, so corners stay
            // square; the finally block recycles the array even if reading throws.
            setCornerRadius(arr.getDimension(R.styleable.SquarePinField_cornerRadius, cornerRadius))
        } finally {
            arr.recycle()
        }
    }

    private fun drawField(
        canvas: Canvas?,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        paint: Paint?
    ) {
        // A radius of 0 or less draws a plain rectangle.
        if (cornerRadius > 0) {
            canvas?.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, paint)
        } else {
            canvas?.drawRect(left, top, right, bottom, paint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until numberOfFields) {
            val frame_left_x = i * singleFieldWidth
            // A value of -1 means no explicit spacing, so the base class default is used instead.
            val dib = if (distanceInBetween == -1f) getDefaultDistanceInBetween() else distanceInBetween
            val hfib = dib / 2f
            // Half the spacing is trimmed from each side of the slot: with singleFieldWidth 100
            // and spacing 20, box 1 runs from 110 to 190.
            val left_x = frame_left_x + hfib
            val right_x = frame_left_x + singleFieldWidth - hfib
            var center_y = (height / 2).toFloat()
            // This is half the box width, used as both the horizontal center offset and the
            // half-height, so each box is a square centered vertically: width 80 in a 200px-high
            // view gives top 60 and bottom 140.
            val field_frame_width = (right_x - left_x) / 2f
            var x = left_x + field_frame_width
            var top_y = center_y - field_frame_width
            var bottom_y = (height / 2) + field_frame_width
            // The baseline sits at the box middle, pushed down by lineThickness and a quarter of
            // the text size.
            var text_y = (bottom_y-top_y)/2 + top_y + lineThickness + textPaint.textSize / 4
            val text = getCharAt(i)
            val rectPaint = fieldBgPaint

            // draw rect
            drawField(canvas, left_x, top_y, right_x, bottom_y, rectPaint)
            //draw border
            if(isAllFieldsHighlight() && hasFocus()) {
                drawField(canvas, left_x, top_y, right_x, bottom_y, highlightPaint)
            }else{
                drawField(canvas, left_x, top_y, right_x, bottom_y, fieldPaint)
            }
            // put text in the middle of the rect
            text?.run {
                canvas.drawText(toString(), x, text_y, textPaint)
            }
            // draw the hint
            if (isHintVisible()) {
                val hint = hint?.getOrNull(i)
                // takeIf only serves to run the draw when the hint has a character at i; its
                // result is discarded.
                hint?.takeIf {
                    canvas.drawText(
                        it.toString(),
                        x,
                        text_y,
                        hintPaint
                    )
                    true
                }
            }

            // draw cursor
            if (hasFocus() && i == this.text?.length ?: 0 && cursorEnabled) {
                // This is reached only with focus, the cursor enabled and i equal to the text
                // length (null text counts as 0), so the cursor goes in the next empty box, inset
                // further by the highlight thickness.
                val cursorInset = cursorInset + highLightThickness
                drawCursor(canvas, x, top_y + cursorInset, bottom_y - cursorInset, highlightPaint)
            } // draw the highlighted field
            // The base-class highlightField receives the index, the text length and a lambda that
            // redraws this box with highlightPaint.
            highlightField(i, this.text?.length) {
                drawField(canvas, left_x, top_y, right_x, bottom_y, highlightPaint)
            }
        }
    }
}
