/*
 * Draws a two-sided comparison bar whose width is split between a left and a right score in
 * proportion to their values. Each side is drawn as a linear gradient with rounded outer ends, and
 * the two scores can be shown as white text at the ends. setValues stores the scores and
 * invalidates. onDraw gets the widths from getProgressWidth, which enforces a minimum width per
 * side. When ScreenUtil.isSpecialRom() is true, both the widths and the gradients swap sides so
 * the bar is mirrored. showScore is read from the PKProgressBar styleable attribute and can be
 * changed later.
 */
package com.lanlatix.weparty.commonui.widget.progress

import android.annotation.SuppressLint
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
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import app.gradient.ProgressColor as GradientColors

class PKProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private val redGradient = GradientColors(
            listOf(
                Color.parseColor("#FFFF4646"),
                Color.parseColor("#FFFF67BC")
            ),
            listOf(0f, 1f)
        )

        private val blueGradient = GradientColors(
            listOf(
                Color.parseColor("#FF6F70FF"),
                Color.parseColor("#FF3AA5FF")
            ),
            listOf(0f, 1f)
        )
    }

    private var leftValue: Int = 0
    private var rightValue: Int = 0

    /**
     * Minimum pixel width given to either side, from 20dp, so a small or zero score still shows a
     * segment.
     */
    private val minWidth = ScreenUtil.dpToPx(20f)

    /**
     * One paint is shared by both segments and the text: its shader is replaced for each segment
     * and cleared by reset before the text is drawn.
     */
    private var paint = Paint()

    private var leftProgressGradient: GradientColors = redGradient // 红色到粉色 红方
    private var rightProgressGradient: GradientColors = blueGradient // 蓝色到浅蓝色

    private val path = Path()

    /**
     * These are x and y radii per corner for Path.addRoundRect, in the order top-left, top-right,
     * bottom-right, bottom-left. The left segment rounds only its outer left corners and the right
     * segment only its outer right ones; 50 is in pixels, not dp.
     */
    private val leftRadii = floatArrayOf(50f,50f,0f,0f,0f,0f,50f,50f)
    private val rightRadii = floatArrayOf(0f,0f,50f,50f,50f,50f,0f,0f)

    var showScore = true

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PKProgressBar).run {
            showScore = getBoolean(R.styleable.PKProgressBar_showScore, true)
            recycle()
        }
    }

    /**
     * In mirrored mode the gradients trade places, matching the swapped widths in onDraw.
     */
    private fun getLeftProgressColor(): GradientColors {
        return if (ScreenUtil.isSpecialRom()) {//是否是阿拉伯
            rightProgressGradient
        } else {
            leftProgressGradient
        }
    }

    private fun getRightProgressColor(): GradientColors {
        return if (ScreenUtil.isSpecialRom()) {//是否是阿拉伯
            leftProgressGradient
        } else {
            rightProgressGradient
        }
    }

    /**
     * 计算左右两侧的进度。（长度保证不能低于最小长度，同时总长度为view的宽度）
     * 第一个表示左边，第二个表示右边。
     */
    private fun getProgressWidth(): Pair<Int, Int> {
        // Worked example with width 300 and minWidth 60: values 1 and 99 give 3 and 297; 3 is
        // below 60, so left becomes 60 and right becomes 240.
        val total = leftValue + rightValue
        if (total == 0) {
            // With no score on either side the bar splits evenly; an odd width leaves one pixel
            // undrawn.
            return Pair(width / 2, width / 2)
        }
        // Each side is truncated on its own, so the pair can sum to one less than the width: width
        // 301 with values 1 and 1 gives 150 and 150.
        var leftWidth = (leftValue / total.toFloat() * width).toInt()
        var rightWidth = (rightValue / total.toFloat() * width).toInt()
        if (leftWidth < minWidth) {
            leftWidth = minWidth
            rightWidth = width - minWidth
        }
        if (rightWidth < minWidth) {
            rightWidth = minWidth
            leftWidth = width - minWidth
        }
        return Pair(leftWidth, rightWidth)
    }

    private fun drawRoundRect(canvas: Canvas?, rectF: RectF, radius: FloatArray, paint: Paint?) {
        // The shared path is reset so the previous segment's outline is not drawn again.
        path.reset()
        path.addRoundRect(rectF, radius, Path.Direction.CW)
        canvas?.drawPath(path, paint)
    }

    /**
     * Both getters recompute on every read and are never mirrored: first is always the left
     * score's width.
     */
    val startProgressLength: Int
        get() = getProgressWidth().first
    val endProgressLength: Int
        get() = getProgressWidth().second


    /**
     * This only stores the values and invalidates; the widths are derived at draw time.
     */
    fun setValues(left: Int, right: Int) {
        this.leftValue = left
        this.rightValue = right
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val progressWidthPair = getProgressWidth()
        // In mirrored mode the right score's width is drawn at the left side, so the sides take
        // the pair in swapped order.
        val leftProgressWidth =
            if (ScreenUtil.isSpecialRom()) progressWidthPair.second else progressWidthPair.first
        val rightProgressWidth =
            if (ScreenUtil.isSpecialRom()) progressWidthPair.first else progressWidthPair.second

        // 绘制左侧进度
        paint.shader = LinearGradient(
            0f,
            0f,
            leftProgressWidth.toFloat(),
            0f,
            getLeftProgressColor().colors.toIntArray(),
            getLeftProgressColor().positions.toFloatArray(),
            Shader.TileMode.CLAMP
        )

        paint.isAntiAlias = true
        // The gradient spans x 0 to leftProgressWidth, so its full color range fits the segment at
        // any size.
        drawRoundRect(
            canvas,
            RectF(0f, 0f, leftProgressWidth.toFloat(), height.toFloat()),
            leftRadii,
            paint
        )

        // 绘制右侧进度
        paint.shader = LinearGradient(
            leftProgressWidth.toFloat(),
            0f,
            width.toFloat(),
            0f,
            getRightProgressColor().colors.reversed().toIntArray(),
            getRightProgressColor().positions.toFloatArray(),
            Shader.TileMode.CLAMP
        )

        paint.isAntiAlias = true
        // The right gradient runs from the split point to the right edge with its colors reversed,
        // so the second color sits at the seam and the first at the outer edge.
        drawRoundRect(
            canvas,
            RectF(leftProgressWidth.toFloat(), 0f, width.toFloat(), height.toFloat()),
            rightRadii,
            paint
        )

        if (!showScore) return

        // reset clears the gradient shader, so the scores are drawn in plain white.
        paint.reset()
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        paint.textSize = ScreenUtil.spToPx(12f).toFloat()
        paint.isAntiAlias = true
        // Half the font height minus the part below the baseline puts the middle of the text on
        // the view's vertical center.
        val baseY =
            height / 2f + ((paint.fontMetrics.bottom - paint.fontMetrics.top) / 2 - paint.fontMetrics.bottom)
        // In mirrored mode the left score is right-aligned 8dp from the right edge; otherwise it
        // starts 8dp from the left edge.
        val leftStartX =
            if (ScreenUtil.isSpecialRom()) width - paint.measureText(leftValue.toString()) - ScreenUtil.dpToPx(
                8f
            )
            else ScreenUtil.dpToPx(8f).toFloat()
        canvas.drawText(
            leftValue.toString(),
            leftStartX,
            baseY,
            paint
        )

        // This mirrors the left score's placement, so the two scores always sit at opposite ends.
        val rightStartX =
            if (ScreenUtil.isSpecialRom()) ScreenUtil.dpToPx(8f).toFloat() else width - paint.measureText(
                rightValue.toString()
            ) - ScreenUtil.dpToPx(8f)

        canvas.drawText(
            rightValue.toString(),
            rightStartX,
            baseY,
            paint
        )
    }
}
