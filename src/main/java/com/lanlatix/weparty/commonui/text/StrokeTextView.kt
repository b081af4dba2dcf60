/*
 * Draws a TextView's text twice per frame: first as an outline in the stroke colour, then as the
 * normal fill on top. The stroke settings come from XML attributes, and each setter invalidates
 * the view. onDraw swaps the text colour and paint settings around two super.onDraw calls and then
 * puts them back. A flag suppresses the invalidations those swaps would cause.
 */
package com.lanlatix.weparty.commonui.text

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

/**
 * 带描边的TextView
 */
open class StrokeTextView (context: Context, attrs: AttributeSet?): AppCompatTextView(context, attrs) {
    var strokeWidth = 0f
        set(value) {
            field = value
            invalidate()
        }

    var strokeColor = 0
        set(value) {
            field = value
            invalidate()
        }

    var strokeColorList: ColorStateList? = null
        set(value) {
            field = value
            invalidate()
        }
    private var drawingStroke = false

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // In the layout editor no attributes are read, so the width stays 0 and only plain text is
        // drawn.
        if (isInEditMode) return
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.StrokeTextView, 0, 0)

        strokeColor = a.getInt(R.styleable.StrokeTextView_strokeColor, ResourceHelper.getColorForResId(R.color.color_app_main))
        strokeColorList = a.getColorStateList(R.styleable.StrokeTextView_strokeColorList)
        strokeWidth = a.getDimension(R.styleable.StrokeTextView_strokeWidth, 0f)
        a.recycle()
    }

    // override invalidate for not draw two times when onDraw
    override fun invalidate() {
        // Skip invalidate while drawing stroke
        if (drawingStroke) return
        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (strokeWidth <= 0) {
            super.onDraw(canvas)
            return
        }

        // setTextColor invalidates the view, so without this flag every frame would request
        // another one.
        drawingStroke = true

        // draw text stroke
        val currentColor = currentTextColor
        val currentTextColors = textColors
        val currentPaintShader = paint.shader
        val currentFakeBold = paint.isFakeBoldText

        // A colour state list, when set, takes precedence over the single stroke colour.
        if(strokeColorList != null) {
            setTextColor(strokeColorList)
        } else {
            setTextColor(strokeColor)
        }

        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        // Fake bold thickens the outline, and clearing the shader stops a gradient from painting
        // the stroke; both are restored before the fill pass.
        paint.isFakeBoldText = true
        paint.shader = null
        super.onDraw(canvas)


        // draw text fill
        if(currentTextColors != null) {
            setTextColor(currentTextColors)
        } else {
            setTextColor(currentColor)
        }

        // The paint is reset to fill with width 0, not to whatever style and width it had before.
        paint.strokeWidth = 0f
        paint.style = Paint.Style.FILL
        paint.isFakeBoldText = currentFakeBold
        paint.shader = currentPaintShader
        super.onDraw(canvas)

        drawingStroke = false
    }
}
