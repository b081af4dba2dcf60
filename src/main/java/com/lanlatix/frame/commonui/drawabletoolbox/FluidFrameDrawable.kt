/*
 * Draws a rounded-rectangle stroke painted with a sweep gradient and spins the gradient about the
 * centre. The animator drives degrees from 0 to 360 each duration, and every draw rotates the
 * shader by that angle. onBoundsChange rebuilds the shader whenever the size changes.
 */
package com.lanlatix.frame.commonui.drawabletoolbox

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * 流动边框: a rounded frame whose colours (a sweep gradient of colors at positions) turn once around
 * the frame every duration ms while animating.
 */
class FluidFrameDrawable(
    private val cornerRadius: Float,
    private val strokeWidth: Float,
    private val colors: IntArray,
    private val positions: FloatArray?,
    private val duration: Long
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@FluidFrameDrawable.strokeWidth
    }
    private val rect = RectF()
    private val shaderMatrix = Matrix()
    private var shader: SweepGradient? = null
    private var degrees = 0f

    /**
     * Loops forever at constant speed; each update stores the angle, and invalidateSelf asks for a
     * redraw.
     */
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = this@FluidFrameDrawable.duration
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            degrees = it.animatedValue as Float
            invalidateSelf()
        }
    }

    override fun onBoundsChange(bounds: android.graphics.Rect) {
        super.onBoundsChange(bounds)
        // The stroke straddles its path, so the rect is inset by half the width to keep it inside
        // bounds. For example, bounds 0..100 with a 4 px stroke give 2..98.
        val half = strokeWidth / 2
        rect.set(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half)
        shader = SweepGradient(rect.centerX(), rect.centerY(), colors, positions)
        paint.shader = shader
    }

    override fun draw(canvas: Canvas) {
        // Before the first bounds are set, or at zero size, nothing is drawn.
        if (rect.isEmpty) return
        shaderMatrix.setRotate(degrees, rect.centerX(), rect.centerY())
        shader?.setLocalMatrix(shaderMatrix)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    fun startAnimation() {
        animator.start()
    }

    /**
     * Cancel stops the loop and leaves degrees at its last value.
     */
    fun stopAnimation() {
        animator.cancel()
    }

    fun resumeAnimation() {
        animator.resume()
    }

    fun isAnimating(): Boolean = animator.isRunning && !animator.isPaused

    fun isPaused(): Boolean = animator.isPaused

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Translucent, since only the frame is painted and its inside stays clear.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
