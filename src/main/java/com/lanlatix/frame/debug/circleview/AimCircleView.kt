/*
 * Draws a fixed target: a white disc filling the view's width, a dark 40dp disc and a red 20dp
 * disc at its centre, and a 4px dark ring at the edge. Both the centre and the radius come from
 * width, so on a view taller than wide the target sits in its top square.
 */
package com.lanlatix.frame.debug.circleview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lanlatix.frame.util.ScreenUtil

class AimCircleView @JvmOverloads constructor(context: Context, attributeSt: AttributeSet? = null, defStyleInt: Int = 0): View(context, attributeSt, defStyleInt) {

    private val paint: Paint = Paint()

    init {
        paint.isAntiAlias = true
    }

    private fun drawTarget(canvas: Canvas, paint: Paint) {
        val centerX = width / 2.toFloat()
        val centerY = width / 2.toFloat()
        val radius = width / 2.toFloat()

        paint.style = Paint.Style.FILL

        paint.color = Color.parseColor("#FFFFFFFF")
        canvas.drawCircle(centerX, centerY, radius, paint)


        paint.color = Color.parseColor("#FF1B203E")
        canvas.drawCircle(centerX, centerY, ScreenUtil.dpToPx(40f) / 2f, paint)

        paint.color = Color.parseColor("#FFEB4746")
        canvas.drawCircle(centerX, centerY, ScreenUtil.dpToPx(20f) / 2f, paint)

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 4f
        paint.color = Color.parseColor("#FF1B203E")
        // The radius is reduced by 2, half the 4px stroke, so the ring stays inside the view; for
        // example, width 200 gives radius 98, and the stroke spans 96 to 100.
        canvas.drawCircle(centerX, centerY, width / 2.toFloat() - 2, paint)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTarget(canvas, paint)
    }
}
