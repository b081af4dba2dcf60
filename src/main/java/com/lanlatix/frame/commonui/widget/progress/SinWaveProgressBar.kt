/*
 * Fills the view from the bottom up to a level set by progress, with a sine-shaped top edge that
 * scrolls sideways while an animation runs. Setting progress restarts an endless animator whose
 * integer values go to setPhaseAngle as degrees. Each update invalidates the view, and onDraw
 * rebuilds the wave path from the cached size, amplitude, frequency and phase. The animator is
 * cancelled when the view is detached.
 */
package com.lanlatix.frame.commonui.widget.progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.util.ScreenUtil
import kotlin.math.PI
import kotlin.math.sin

class SinWaveProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val wavePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val wavePath: Path = Path()
    /**
     * Cached in onSizeChanged and zero until the first layout, so before then onDraw's loop adds
     * no wave points.
     */
    private var width = 0
    private var height = 0
    //  波动颜色
    var color = 0
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    /**
     * 范围是0-1
     */
    var progress: Float = 0f
        set(value) {
            // Equal values return early, so setting the same progress again does not restart the
            // animator; no animation runs until progress first changes from 0.
            if (field == value) return
            field = value
            startAnimation()
        }

    var animator: ValueAnimator? = null

    private var animationDuration = 1000

    //振幅
    private var amplitude = 0f

    //相位
    private var phaseAngle = -PI / 2

    //频率
    private var angularFrequency = 0f


    /**
     * Lowest point of the wave. Sine adds ±amplitude around waveStartY - amplitude, so the edge
     * spans from height*(1-progress) down to 2*amplitude below it. For example, height 100,
     * progress 0.3 and amplitude 5 give waveStartY 80 and a wave between y 70 and 80.
     */
    private val waveStartY: Float
        get() = height * (1 - progress) + 2 * amplitude

    private fun startAnimation() {
        // 取消上一次的动画，避免多个无限动画同时运行
        animator?.cancel()
        // Cancelling first keeps a single infinite animator driving the phase. repeatCount -1
        // repeats forever, and the linear interpolator keeps the scroll speed even.
        animator = ValueAnimator.ofInt(0, ScreenUtil.phaseRange())
        animator?.apply {
            duration = animationDuration.toLong()
            repeatCount = -1
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as? Int

                setPhaseAngle(value?.toFloat() ?: 0f)
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        wavePaint.color = color
        wavePath.reset()
        wavePath.moveTo(0f, waveStartY)
        for (x in 0 until width) {
            // The sine argument grows by 2π·angularFrequency across the width, so angularFrequency
            // full periods are drawn; the default frequency attribute of 8 becomes 2 periods.
            val y = amplitude * sin((1f * x / width * 2) * Math.PI * angularFrequency + phaseAngle) + waveStartY - amplitude
            wavePath.lineTo(x.toFloat(), y.toFloat())
        }
        // Closing along a line one pixel below the bottom fills everything under the wave down to
        // the view's edge.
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
        // Stores a quarter of the given count, the same scaling the frequency attribute gets in
        // init.
        angularFrequency = frequency * 1f / 4
        invalidate()
    }

    fun setPhaseAngle(angle: Float) {
        // Degrees become radians, shifted by -π/2. At angle 0 the sine is -1 at x = 0, which puts
        // the wave's highest on-screen point at the left edge.
        phaseAngle = Math.PI * angle / 180 + (-Math.PI / 2)
        invalidate()
    }

    init {

        context.obtainStyledAttributes(attrs, R.styleable.SinWaveProgressBar).run {
            color = getColor(R.styleable.SinWaveProgressBar_waveColor, 0)
            amplitude = getDimension(R.styleable.SinWaveProgressBar_amplitude, ScreenUtil.dp(5f).toFloat())
            angularFrequency = getFloat(R.styleable.SinWaveProgressBar_frequency, 8f) * 1f / 4
            // phaseAngleRadian goes through the same degree conversion and -π/2 shift as
            // setPhaseAngle.
            phaseAngle = Math.PI * getFloat(R.styleable.SinWaveProgressBar_phaseAngleRadian, 0F) / 180 + (-Math.PI / 2)
            animationDuration = getInt(R.styleable.SinWaveProgressBar_animationDuration, 1000)
            recycle()
        }

        wavePaint.style = Paint.Style.FILL
        wavePaint.isAntiAlias = true
    }


}
