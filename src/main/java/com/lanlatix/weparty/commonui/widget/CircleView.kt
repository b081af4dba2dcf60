/*
 * Draws a filled anti-aliased circle in the colour from the circleColor attribute, white by
 * default. It is centred in the view, and its radius is derived from the width alone.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lanlatix.weparty.R

class CircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var radius: Float = 0f
    private var center: PointF = PointF(0f, 0f)
    private val bounds = RectF()
    private val paint = Paint()
    private var circleColor: Int = 0

    init {

        context.obtainStyledAttributes(attrs, R.styleable.CircleView).apply {
            // Color.WHITE is the fallback when the attribute is absent.
            circleColor = getColor(R.styleable.CircleView_circleColor, Color.WHITE)
        }.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Recomputed on each size change; padding does not move the centre.
        center = PointF(w / 2f, h / 2f)
        // Integer division before conversion, and height is ignored. For example, width 101 with
        // 10 px padding on each side gives (101 - 20) / 2 = 40.
        radius = ((width - paddingLeft - paddingRight) / 2).toFloat()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        canvas.run {
            // Moving the origin to the centre lets the arc bounds be a square from -radius to
            // +radius.
            translate(center.x, center.y)

            bounds.set(-radius, -radius, radius, radius)

            paint.apply {
                color = circleColor
                style = Paint.Style.FILL
                isAntiAlias = true
            }

            // A 360-degree sweep with useCenter true fills the whole disk.
            drawArc(bounds, 0F, 360F, true, paint)

        }

    }
}
