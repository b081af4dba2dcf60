/*
 * Draws a two-sided comparison bar. The view's width is split between two values in proportion,
 * and each segment gets a horizontal gradient and a rounded outer end. Optional white score labels
 * are drawn on top. setProgress stores both values and invalidates; onDraw then asks
 * getProgressWidth for the split, mirrors segments, gradients and labels under right-to-left
 * layout, and finally draws the scores unless the showScore attribute turned them off.
 */
package com.lanlatix.frame.commonui.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.commonui.widget.progress.GradientStops

/**
 * PKProgressBar是一个自定义的进度条组件，用于展示两种主题的进度对比。
 *
 * 通过属性对象的颜色和渐变值，指定两边的颜色。如果某一侧低于最小宽度，
 * 则按最小宽度显示，以保持两侧始终有颜色显示在视图中。
 *
 *
 */
class PKProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Default gradient for the first value's segment, with two colors spread from stop 0 to
         * stop 1; coolGradient below is the default for the second value.
         */
        val warmGradient = GradientStops(
            listOf(
                Color.parseColor("#FFFF4646"),
                Color.parseColor("#FFFF67BC")
            ), listOf(0.0f, 1.0f)
        )
        val coolGradient = GradientStops(
            listOf(
                Color.parseColor("#FF6F70FF"),
                Color.parseColor("#FF3AA5FF")
            ), listOf(0.0f, 1.0f)
        )
    }


    /**
     * 第二个进度
     */
    private var secondProgress = 0

    /**
     * 第一个进度
     */
    private var firstProgress = 0

    /**
     * 最小宽度 默认20dp
     */
    private var minWidth = ScreenUtil.dp(20f)

    /**
     * 画笔
     */
    private var paint = Paint()

    /**
     * 渐变颜色
     */
    private var leftGradient = warmGradient

    /**
     * 渐变颜色
     */
    private var rightGradient = coolGradient

    /**
     * 矩形路径
     */
    private val path = Path()

    /**
     * 左和右的圆角半径
     */
    private val leftRadii = floatArrayOf(50f, 50f, 0f, 0f, 0f, 0f, 50f, 50f)
    /**
     * Each array holds x/y radius pairs for the top-left, top-right, bottom-right and bottom-left
     * corners. leftRadii rounds only the outer left end and rightRadii only the outer right end,
     * so the seam where the segments meet stays flat.
     */
    private val rightRadii = floatArrayOf(0f, 0f, 50f, 50f, 50f, 50f, 0f, 0f)

    /**
     * 显示分数 默认显示分数
     */
    private var showScore = true

    /**
     * Reuses the single path field; resetting it first keeps shapes from the earlier call from
     * being drawn again with the new paint.
     */
    private fun drawRoundRect(canvas: Canvas?, rect: RectF, radii: FloatArray, paint: Paint) {
        path.reset()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        canvas?.drawPath(path, paint)
    }

    /**
     * 设置进度
     */
    fun setProgress(firstProgress: Int, secondProgress: Int) {
        this.firstProgress = firstProgress
        this.secondProgress = secondProgress
        invalidate()
    }

    /**
     * RTL 时左右颜色互换
     */
    private fun getLeftProgressColor() = if (ScreenUtil.isRtl()) rightGradient else leftGradient

    /**
     * RTL 时左右颜色互换
     */
    private fun getRightProgressColor() = if (ScreenUtil.isRtl()) leftGradient else rightGradient

    /**
     * 获取进度宽度
     */
    private fun getProgressWidth(): Pair<Int, Int> {
        // With both values zero the proportion would divide by zero, so the bar is split evenly
        // instead.
        if (firstProgress + secondProgress == 0) {
            return Pair(width / 2, width / 2)
        }
        // Proportional lengths are truncated to Int, so their sum can fall a pixel short of width;
        // onDraw still runs the right segment all the way to width.
        var startProgressLength = (firstProgress / (firstProgress + secondProgress).toFloat() * width).toInt()
        var endProgressLength = (secondProgress / (firstProgress + secondProgress).toFloat() * width).toInt()

        // Clamping keeps a thin side visible. For example, width 300, minWidth 60 and values 1 and
        // 99 give 3 and 297, so start becomes 60 and end becomes 240. The second check runs after
        // this one and wins when both apply.
        if (startProgressLength < minWidth) {
            startProgressLength = minWidth
            endProgressLength = width - minWidth
        }
        if (endProgressLength < minWidth) {
            startProgressLength = width - minWidth
            endProgressLength = minWidth
        }
        return Pair(startProgressLength, endProgressLength)
    }

    /**
     * 获取结束进度长度
     */
    fun getEndProgressLength() = getProgressWidth().second

    /**
     * 获取开始进度长度
     */
    fun getStartProgressLength() = getProgressWidth().first

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.PKProgressBar)
        showScore = typeArray.getBoolean(R.styleable.PKProgressBar_showScore, true)
        typeArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Lengths come back in logical order (first value, then second). Under RTL they are
        // swapped so the first value sits on the right, and getLeftProgressColor swaps the
        // gradients the same way, so each value keeps its own colors.
        val (startProgressLength, endProgressLength) = getProgressWidth()

        var leftProgressLength = startProgressLength
        var rightProgressLength = endProgressLength

        if (ScreenUtil.isRtl()) {
            leftProgressLength = endProgressLength
            rightProgressLength = startProgressLength
        }

        // 渐变色组
        paint.shader = LinearGradient(
            0f,
            0f,
            leftProgressLength.toFloat(),
            0f,
            getLeftProgressColor().colors.toIntArray(),
            getLeftProgressColor().stops.toFloatArray(),
            Shader.TileMode.CLAMP
        )
        paint.isAntiAlias = true
        drawRoundRect(canvas, RectF(0f, 0f, leftProgressLength.toFloat(), height.toFloat()), leftRadii, paint)

        // The right gradient's colors are reversed while its stops stay in order, so its first
        // color lands at the far right end of the bar.
        paint.shader = LinearGradient(
            leftProgressLength.toFloat(),
            0f,
            width.toFloat(),
            0f,
            getRightProgressColor().colors.reversed().toIntArray(),
            getRightProgressColor().stops.toFloatArray(),
            Shader.TileMode.CLAMP
        )
        paint.isAntiAlias = true
        drawRoundRect(canvas, RectF(leftProgressLength.toFloat(), 0f, width.toFloat(), height.toFloat()), rightRadii, paint)

        // 不显示分数时直接返回
        if (!showScore) return
        // reset clears the gradient shader set above; without it the text would be painted with
        // the right segment's gradient instead of solid white.
        paint.reset()
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        paint.textSize = ScreenUtil.sp(12f)
        paint.isAntiAlias = true

        val fontMet = paint.fontMetrics
        val fontTotalHeight = fontMet.bottom - fontMet.top
        // Centers the text box vertically. Because top is negative, height/2 plus half the box
        // height minus bottom places the box's middle on the view's middle.
        val fontBaseline = height / 2f + (fontTotalHeight / 2f - fontMet.bottom)

        // The first value is labelled 8dp in from its segment's outer edge: the left edge
        // normally, or the right edge under RTL, where its measured width is subtracted so the
        // text ends 8dp from the edge.
        val startRate = firstProgress.toString()
        val startRateWidth = paint.measureText(startRate)
        canvas?.drawText(
            startRate,
            if (ScreenUtil.isRtl()) width - startRateWidth - ScreenUtil.dp(8f) else ScreenUtil.dp(8f).toFloat(),
            fontBaseline,
            paint
        )

        // The second value mirrors the first label at the opposite end of the bar.
        val endRate = secondProgress.toString()
        val endRateWith = paint.measureText(endRate)
        canvas?.drawText(
            endRate,
            if (ScreenUtil.isRtl()) ScreenUtil.dp(8f).toFloat() else width - endRateWith - ScreenUtil.dp(8f),
            fontBaseline,
            paint
        )
    }

}
