/*
 * Draws a filled disc split into equal pie sectors, each filled from a repeating color list and
 * starting at the top. onSizeChanged stores the view's midpoint in center. onDraw moves the canvas
 * origin there, rotates it so angle zero points up and sizes one square rectangle. It then passes
 * each sector index and start angle to drawPartition, which takes its sweep from
 * eachPartitionDegree.
 */
package com.lanlatix.frame.commonui.widget.roulette.panel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

@SuppressLint("DrawAllocation")
class RoulettePanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 绘制份数
     */
    private var partitionCount = 0

    /**
     * 绘制颜色组
     */
    private var colors: List<Int> = defaultColors

    companion object {

        // 白色与淡粉、粉色交替
        private val defaultColors = listOf(
            Color.WHITE,
            Color.parseColor("#FFFFE2F4"),
            Color.parseColor("#FFFFF2F3")
        )
    }

    private var paint = Paint()
    /**
     * Canvas origin for drawing; onSizeChanged sets it to the view midpoint, so before the first
     * size change it stays at (0, 0).
     */
    var center = Point(0, 0)

    private val bounds = RectF()

    /**
     * Holds the color picked for each sector index on its first draw, and later draws reuse that
     * value for the same index.
     */
    private val colorCache = mutableListOf<Int>()

    init {
        initPaint()
    }

    private fun initPaint() {
        paint.color = colors[0]
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 转动画布，以中心点为圆心
        canvas?.translate(center.x.toFloat(), center.y.toFloat())
        // 逆时针旋转90度，从正上方开始绘制
        canvas?.rotate(-90f)

        // Only the width sizes both axes, inset by each padding; with width 400 and 10 px padding
        // all round, the square spans -190 to 190.
        val half = width / 2
        // 建立绘圆区域
        bounds.set(
            -half.toFloat() + paddingLeft,
            -half.toFloat() + paddingTop,
            half.toFloat() - paddingRight,
            half.toFloat() - paddingBottom
        )

        // 没有设置份数，则占满
        if (partitionCount == 0) {
            // Start 360 with sweep 360 covers the whole disc in the first color; with 6 parts
            // instead, each sweep is 60 and the starts run 0, 60 up to 300.
            drawPartition(canvas, 0, eachPartitionDegree)
            return
        }
        var startAngle = 0f
        for (index in 0 until partitionCount) {
            drawPartition(canvas, index, startAngle)
            startAngle += eachPartitionDegree
        }
    }

    /**
     * 绘制指定份数的扇形
     */
    private fun drawPartition(canvas: Canvas?, index: Int, startAngle: Float) {
        val color: Int
        if (index < colorCache.size) {
            color = colorCache[index]
        } else {
            color = colors[index % colors.size]
            colorCache.add(color)
        }
        paint.color = color
        // 绘制扇形
        canvas?.drawArc(bounds, startAngle, eachPartitionDegree, true, paint)
    }

    /**
     * 每一块扇形占用的角度
     */
    val eachPartitionDegree: Float
        get() {
            if (partitionCount <= 0) {
                return 360f
            }
            return 360f / partitionCount
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        center.x = w / 2
        center.y = h / 2
    }
}
