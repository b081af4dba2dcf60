/*
 * Draws red rectangles over the bounds of the ViewOutline it holds, either as a solid fill or as a
 * dashed outline, with the mode chosen once from the `fill` styled attribute at construction.
 * setBorderItem replaces the held outline and requests a redraw, and onDraw then paints each held
 * item with one shared Paint.
 */
package com.lanlatix.frame.debug.layoutborder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.debug.outline.ViewOutline
import com.lanlatix.frame.debug.R

class LayoutBorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val paint = Paint()

    private val borderItems = mutableListOf<ViewOutline>()

    init {
        // Reads the fill attribute, defaulting to false; the paint style is never changed
        // afterwards, so the mode is fixed for the view's lifetime.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LayoutBorderView)
        val useFill = typedArray.getBoolean(R.styleable.LayoutBorderView_fill, false)
        if (useFill) {
            paint.style = Paint.Style.FILL
            paint.color = Color.RED
        } else {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 4f
            // Dashes of 4 px with 4 px gaps, starting at phase 0.
            paint.pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
            paint.color = Color.RED
        }
        typedArray.recycle()
    }

    /**
     * Null empties the view; a non-null outline replaces the previous one, so the list holds zero
     * or one item.
     */
    fun setBorderItem(border: ViewOutline?) {
        borderItems.clear()
        if (border != null) {
            borderItems.add(border)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (borderItem in borderItems) {
            // 仅在设置为填充模式时需要设置遮罩，边框模式不需要
            if (paint.style == Paint.Style.FILL) {
                // The alpha stays on the shared paint after this item; in stroke mode the paint
                // keeps Color.RED's opaque alpha.
                paint.alpha = borderItem.getAlpha() * 255
            }
            canvas.drawRect(borderItem.bounds, paint)
        }
    }
}
