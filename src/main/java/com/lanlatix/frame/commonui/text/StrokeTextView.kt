/*
 * Draws text with an outline by rendering it twice in onDraw: first a stroked pass in the stroke
 * colour, then the normal filled pass on top. Width and colours come from the StrokeTextView
 * styleable attributes and can be changed later through the properties, each of which redraws the
 * view. The drawingStroke flag, shared by onDraw and invalidate, suppresses the redraw requests
 * caused by swapping colours mid-draw.
 */
package com.lanlatix.frame.commonui.text

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.R

/**
 * 描边TextView
 */
open class StrokeTextView(context: Context, attributeSet: AttributeSet?) : AppCompatTextView(context, attributeSet) {

    private var drawingStroke = false

    var strokeWidth = 0F
        set(value) {
            field = value
            invalidate()
        }
    @ColorInt
    var strokeColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var strokeColorList: ColorStateList? = null
        set(value) {
            field = value
            invalidate()
        }

    init {
        initAttributes(context, attributeSet)
    }

    private fun initAttributes(context: Context, attributeSet: AttributeSet?){
        // In the layout editor the attributes are skipped, so the width stays 0 and only plain
        // text is drawn.
        if (isInEditMode) return
        val attributes = context.theme.obtainStyledAttributes(attributeSet, R.styleable.StrokeTextView, 0, 0)
        // The default comes from ResourceUtil.getColor for color_app_main. When strokeColorList is
        // set, onDraw uses it instead of this colour.
        strokeColor = attributes.getInt(R.styleable.StrokeTextView_strokeColor, ResourceUtil.getColor(R.color.color_app_main))
        strokeColorList = attributes.getColorStateList(R.styleable.StrokeTextView_strokeColorList)
        strokeWidth = attributes.getDimension(R.styleable.StrokeTextView_strokeWidth, 0F)
        attributes.recycle()
    }

    /**
     * setTextColor inside onDraw calls invalidate, and ignoring those calls keeps the view from
     * scheduling endless redraws.
     */
    override fun invalidate() {
        if (drawingStroke) return
        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A width of zero or less means no outline, so only the normal draw runs.
        if (0 >= strokeWidth) {
            super.onDraw(canvas)
            return
        }
        drawingStroke = true
        // The colours, shader and fake-bold flag are saved so the fill pass can restore them after
        // the stroke pass changes the shared paint.
        val currentTextColor = currentTextColor
        val textColor = textColors
        val textShader = paint.shader
        val textFakeBold = paint.isFakeBoldText
        val colorList = strokeColorList
        if (colorList != null) {
            setTextColor(colorList)
        } else {
            setTextColor(strokeColor)
        }
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        paint.isFakeBoldText = true
        // The shader is cleared so the outline takes the stroke colour rather than the text's
        // shader.
        paint.shader = null
        super.onDraw(canvas)
        if (textColor != null) {
            setTextColor(textColor)
        } else {
            setTextColor(currentTextColor)
        }
        paint.strokeWidth = 0f
        paint.style = Paint.Style.FILL
        paint.isFakeBoldText = textFakeBold
        paint.shader = textShader
        super.onDraw(canvas)
        drawingStroke = false
    }

}
