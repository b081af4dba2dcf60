/*
 * Draws a round wheel split into equal pie slices, each filled from a small color palette.
 * onSizeChanged stores the view's midpoint in center; onDraw moves the origin there, turns it so
 * slices start at the top, sizes the arc box from half the width minus padding, and draws
 * partitionCount slices of getEachPartitionDegree each. A slice's color is fixed the first time
 * its index is drawn and then reused from colorCache.
 */
package com.lanlatix.weparty.commonui.widget.roulette.panel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class RoulettePanelView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : View(context, attributeSet, defStyle) {

    companion object {
        // 默认背景颜色.
        private val defaultColors = intArrayOf(
            Color.WHITE, Color.parseColor("#FFFFE2F4"), Color.parseColor("#FFFFF2F3")
        ).toList()
    }

    // 背景颜色.
    private var colors = defaultColors

    // 分割区域个数.
    var partitionCount = 0

    // 画笔.
    private var paint = Paint()

    // 位置.
    var center = Point(0, 0)

    // 范围.
    private val bounds = RectF()

    // 初始化画笔.
    private fun initPaint() {
        paint.color = colors[0]
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    // 每个扇形区域的颜色.
    private val colorCache = mutableListOf<Int>()

    init {
        initPaint()
    }

    /**
     * Colors repeat in a cycle, so with the three default colors index 4 gets colors[1]. Appending
     * to colorCache stores the color at the right index only because onDraw visits indices in
     * order from 0, so each new index equals the cache size.
     */
    private fun drawPartition(canvas: Canvas?, index: Int, startAngle: Float) {
        val color = if (index < colorCache.size) {
            colorCache[index]
        } else {
            colors[index % colors.size].also { colorCache.add(it) }
        }
        paint.color = color
        canvas?.drawArc(bounds, startAngle, getEachPartitionDegree(), true, paint)
    }

    // 每个区域占用的角度.
    fun getEachPartitionDegree(): Float {
        // Zero or a negative count gives one full circle; 8 partitions give 45 degrees each.
        return if (partitionCount <= 0) 360f else 360f / partitionCount
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.translate(center.x.toFloat(), center.y.toFloat())
        // Canvas angles start at three o'clock and run clockwise; turning by -90 makes angle 0
        // point straight up.
        canvas.rotate(-90f)
        val radius = (width / 2).toFloat()
        bounds.set(
            -radius + paddingLeft,
            -radius + paddingTop,
            radius - paddingRight,
            radius - paddingBottom
        )
        // With no partitions, one full-circle slice is drawn in index 0's color; a start angle of
        // 360 is the same as 0.
        if (partitionCount == 0) {
            drawPartition(canvas, 0, getEachPartitionDegree())
            return
        }
        var angle = 0f
        (0 until partitionCount).forEach {
            drawPartition(canvas, it, angle)
            angle += getEachPartitionDegree()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        center.x = w / 2
        center.y = h / 2
    }
}
