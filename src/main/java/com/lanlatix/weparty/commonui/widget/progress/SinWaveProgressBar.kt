/*
 * Draws a filled area whose top edge is a sine wave; progress sets the fill height, and an
 * endlessly repeating animator scrolls the wave sideways. Attributes supply the color, amplitude,
 * frequency, starting phase and animation duration. onSizeChanged caches the size, and onDraw
 * samples one point per pixel across that width. Setting progress to a new value restarts the
 * animator, which passes each degree value to setPhaseAngle; that method converts degrees to
 * radians and invalidates, so every frame redraws with a shifted phase.
 */
package com.lanlatix.weparty.commonui.widget.progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import kotlin.math.sin

/**
 * 正弦曲线进度条
 */
class SinWaveProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The setter skips equal values so no redraw is requested needlessly; 0, the default without a
     * waveColor attribute, is fully transparent.
     */
    var color = 0
        set(color) {
            if (field == color) return
            field = color
            invalidate()
        }

    /**
     * Cached in onSizeChanged; these shadow View's own width and height, and they stay 0 until the
     * first size change.
     */
    private var width = 0
    private var height = 0
    /**
     * Fraction of the height to fill; each new value restarts the animator, and the new level
     * appears on the next phase-driven redraw.
     */
    var progress = 0f
        set(progress) {
            if (field == progress) return
            field = progress
            startAnimation()
        }

    private val wavePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var animator: ValueAnimator? = null
    /**
     * Kept in radians; the -π/2 offset makes the sine start at its low point at x 0.
     */
    private var phaseAngle = -Math.PI / 2
    private var amplitude = 0f
    private var angularFrequency = 0f
    /**
     * Milliseconds for one full 0 to 360 degree phase cycle; 1000 when the attribute is absent.
     */
    private var animationDuration = 0

    // 波浪开始的位置
    private val waveStartY: Float
        get() = height * (1 - progress) + (2 * amplitude) // 根据百分比计算 startY

    private fun startAnimation() {
        // stop the previous animator so only one keeps running
        animator?.cancel()
        animator =
            ValueAnimator.ofInt(0, 360).apply {
                duration = animationDuration.toLong()
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator() //匀速动画
                addUpdateListener {
                    // The safe cast falls back to 0 degrees if animatedValue is not an Int.
                    this@SinWaveProgressBar.setPhaseAngle((it.animatedValue as? Int)?.toFloat() ?: 0f)
                }
                start()
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the infinite animator from invalidating a detached view; only a new
        // progress value starts it again.
        animator?.cancel()
    }

    private val wavePath: Path = Path()
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        wavePaint.setColor(color)
        wavePath.reset()
        wavePath.moveTo(0f, waveStartY)
        var i = 0
        while (i < width) {
            // This maps x from 0..width onto 0..2π, so angularFrequency equals the number of full
            // waves across the view: the default attribute 8 divided by 4 gives 2.
            val angel = 1.0f * i / width * 2 * Math.PI
            val py = amplitude * sin(angel * angularFrequency + phaseAngle)
            // The y values span waveStartY minus twice the amplitude up to waveStartY, which is
            // height·(1-progress) to height·(1-progress)+2·amplitude: at progress 1 the crests
            // touch the top edge.
            wavePath.lineTo(i.toFloat(), (py + waveStartY - amplitude).toFloat())
            i++
        }
        // The path closes along height + 1, so the fill extends one pixel past the bottom edge.
        wavePath.lineTo(width.toFloat(), (height + 1).toFloat())
        wavePath.lineTo(0f, (height + 1).toFloat())
        wavePath.close()
        canvas.drawPath(wavePath, wavePaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
    }

    fun setAmplitude(amplitude: Float) {
        this.amplitude = amplitude
        invalidate()
    }

    fun setAngularFrequency(frequency: Int) {
        // This divides by 4 the same way as the frequency attribute does, so frequency 8 gives 2
        // waves across the width.
        angularFrequency = 1.0f * frequency / 4
        invalidate()
    }

    fun setPhaseAngle(phaseAngle: Float) {
        // The value is in degrees, as the animator produces, and gets the same -π/2 offset as the
        // initial phase.
        this.phaseAngle = phaseAngle * Math.PI / 180 - Math.PI / 2
        invalidate()
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SinWaveProgressBar).run {
            color = getColor(R.styleable.SinWaveProgressBar_waveColor, 0)
            amplitude = getDimension(
                R.styleable.SinWaveProgressBar_amplitude,
                ScreenUtil.dpToPx(5f).toFloat()
            )
            angularFrequency = getFloat(R.styleable.SinWaveProgressBar_frequency, 8f) * 1.0f / 4
            // Converted from degrees to radians with the same -π/2 offset that setPhaseAngle
            // applies.
            phaseAngle =
                (getFloat(
                    R.styleable.SinWaveProgressBar_phaseAngleRadian,
                    0f
                ).toDouble() * Math.PI / 180 - Math.PI / 2)
            animationDuration = getInt(R.styleable.SinWaveProgressBar_animationDuration, 1000)
            this.recycle()
        }

        wavePaint.style = Paint.Style.FILL
        wavePaint.isAntiAlias = true
    }
}
