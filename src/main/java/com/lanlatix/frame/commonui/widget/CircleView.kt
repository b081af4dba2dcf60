/*
 * Fills a circle centred in the view, in circleColor from the CircleView style attribute (white by
 * default). onSizeChanged sets the centre and radius that draw uses.
 */
package com.lanlatix.frame.commonui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lanlatix.frame.commonui.R

class CircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var radius = 0f
    private var center = PointF(0f, 0f)
    private val circleColor: Int

    private val bounds = RectF()

    private val paint = Paint()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView)
        circleColor = typedArray.getColor(R.styleable.CircleView_circleColor, Color.WHITE)
        typedArray.recycle()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        canvas?.translate(center.x, center.y)
        // Bounds are relative to the translated origin, so the arc fills a square of side 2 ×
        // radius around the centre.
        bounds[-radius, -radius, radius] = radius
        paint.color = circleColor
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        canvas?.drawArc(bounds, 0f, 360f, true, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        center = PointF(w / 2f, h / 2f)
        // Radius is half the view width minus horizontal padding, using integer division: width
        // 101 with no padding gives 50f. The centre ignores padding, and height does not limit the
        // radius.
        radius = ((width - paddingLeft - paddingRight) / 2).toFloat()
    }
}
