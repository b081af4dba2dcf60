/*
 * Draws a circular decoration made of a border circle, a ring and expanding ripple waves, all
 * centred in the bounds and sized from rectangles inset from them. onBoundsChange and setScaleType
 * recompute those inset rectangles, and onBoundsChange also rebuilds the radial gradient used when
 * outerBorder is set. startRipple fades the ring in through an AlphaAnimator, and when that ends a
 * RippleWave is created that asks for a redraw about every 10 ms. stopRipple sets cancelled and
 * switches the wave into a pulse that clears it from the inside out. After that a second
 * AlphaAnimator fades the ring out and reset() returns the flags to idle.
 */
package com.lanlatix.weparty.commonui.imageview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView.ScaleType
import com.lanlatix.frame.util.postOnUiThreadDelayed
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * intrinsicWidth and intrinsicHeight are reported as the drawable's size and fill intrinsicBounds,
 * which the scale-type matrices map onto borderRect. Implementing Runnable lets the drawable be
 * posted to a handler so that it redraws itself.
 */
class CircleDrawable(
    private val intrinsicWidth: Int,
    private val intrinsicHeight: Int
) : Drawable(), Runnable {

    /**
     * When true, the border is a filled circle painted with radialShader through outerBorderPaint;
     * when false, it is a stroke of borderWidth in borderColor.
     */
    private var outerBorder = false
    private val shaderMatrix = Matrix()
    private val intrinsicBounds = RectF()
    /**
     * Bounds inset by the full borderWidth; half its width plus ringWidth is where the waves
     * begin.
     */
    private val borderRect = RectF()
    private var borderWidth = 0
    private var borderColor = 0x1F1AE3ED
    /**
     * Bounds inset by half the border width, so that a stroke of borderWidth drawn on it stays
     * inside the bounds.
     */
    private val innerBorderRect = RectF()
    private var ringColor = -0x39bd60
    private var ringWidth = 0
    private val ringRect = RectF()
    /**
     * Ring opacity used when no fade is running: set to 1 when the fade-in finishes and to 0 when
     * the fade-out finishes.
     */
    private var ringAlpha = 1f
    private val bounds = RectF()
    private var scaleType: ScaleType = ScaleType.CENTER_CROP
    private val fillPaint = Paint()
    private val strokePaint = Paint()
    private var outerBorderPaint: Paint? = null
    private var radialShader: Shader? = null

    private var waveColor = 0
    private var waveStrokeWidth = 0f
    private var waveSpeed = 0f
    private var wavePeriod = 0L
    private var fadeDuration = 0L
    private var pulseDuration = 0L

    private var rippleWave: RippleWave? = null

    /**
     * running and cancelled together make isRunning, and active gates the border. stopRipple sets
     * cancelled, so a fade-in that finishes later turns into a fade-out instead of starting waves.
     */
    private var running = false
    private var active = false
    private var cancelled = false

    private var alphaAnimator: AlphaAnimator? = null
    /**
     * True from startRipple until the fade-out completes; while true, drawRing takes its alpha
     * from the animator or ringAlpha instead of 255.
     */
    private var isRippling = false
    /**
     * Shows the ring at full opacity even when no ripple runs; it does not invalidate, so it shows
     * on the next draw.
     */
    private var solidVisible = false

    init {
        intrinsicBounds.set(0f, 0f, intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true
    }

    /**
     * Each draw with a live RippleWave hands postOnUiThreadDelayed a callback that invalidates
     * after 10 ms, so frames keep coming until startFadeOut clears rippleWave.
     */
    private fun drawWaves(canvas: Canvas) {
        rippleWave?.apply {
            draw2(canvas)
            postOnUiThreadDelayed({ invalidateSelf() }, 10L)
        }
    }

    /**
     * drawRing calls the animator's update() from here, so the animator advances only when a frame
     * is drawn. For example, a progress of 0.5 gives an alpha of 127.
     */
    private fun drawRing(canvas: Canvas) {
        if (solidVisible || isRippling) {
            if (ringWidth > 0) {
                strokePaint.strokeWidth = ringWidth.toFloat()
                strokePaint.color = ringColor

                if (isRippling) {
                    alphaAnimator?.let {
                        if (it.isRunning) {
                            strokePaint.alpha = (255 * it.progress).toInt()
                            it.update()
                        } else {
                            strokePaint.alpha = (255 * ringAlpha).toInt()
                        }
                    } ?: run {
                        strokePaint.alpha = (255 * ringAlpha).toInt()
                    }
                } else {
                    strokePaint.alpha = 255
                }
                canvas.drawCircle(
                    ringRect.centerX(), ringRect.centerY(),
                    min(ringRect.width(), ringRect.height()) / 2, strokePaint
                )
            }

        }
    }

    private fun drawOuterBorder(canvas: Canvas) {
        // Nothing is drawn until startRipple sets active, and reset() turns it off again.
        if (!active) {
            return
        }
        if (outerBorder) {
            val paint = outerBorderPaint
            // outerBorderPaint is made only by updateShader on a bounds change, so it may still be
            // null if outerBorder was enabled after the last bounds change.
            if (paint == null) {
                Log.e("CircleDrawable", "drawOuterBorder when outerBorderPaint is null, intercept.")
                return
            }
            canvas.save()
            canvas.drawCircle(
                bounds.centerX(),
                bounds.centerY(),
                min(bounds.width() / 2.0f, bounds.height() / 2.0f),
                paint
            )
            canvas.restore()
        } else {
            if (borderWidth > 0) {
                strokePaint.strokeWidth = borderWidth.toFloat()
                strokePaint.color = borderColor
                // With bounds 100 wide and borderWidth 10, the radius is 45 and the stroke spans
                // 40 to 50, ending exactly at the bounds edge.
                canvas.drawCircle(
                    innerBorderRect.centerX(), innerBorderRect.centerY(),
                    min(innerBorderRect.width(), innerBorderRect.height()) / 2, strokePaint
                )
            }
        }
    }

    /**
     * Becomes false once stopRipple sets cancelled, so a second stopRipple is ignored and
     * startRipple may restart the ripple during the fade.
     */
    private val isRunning: Boolean get() = running && !cancelled

    /**
     * Resets all ripple and ring flags to the idle state.
     */
    private fun reset() {
        active = false
        isRippling = false
        running = false
        cancelled = false
    }

    override fun run() {
        invalidateSelf()
    }

    private fun restartWaves() {
        startWaveAnimation()
    }

    /**
     * Dropping rippleWave ends drawWaves and its repost loop. The mode-1 animator then fades the
     * ring from 1 to 0 over fadeDuration and calls reset() at the end.
     */
    fun startFadeOut() {
        rippleWave = null
        alphaAnimator = AlphaAnimator(fadeDuration, 1)
        alphaAnimator?.start()
    }

    /**
     * The setters return this for chaining. Colours, widths and timings are read at the next draw
     * or wave start, but the inset rectangles and the gradient change only on the next bounds or
     * scale-type change.
     */
    fun setRingColor(ringColor: Int): CircleDrawable {
        this.ringColor = ringColor
        return this
    }

    fun setRingWidth(ringWidth: Int): CircleDrawable {
        this.ringWidth = ringWidth
        return this
    }

    fun setBorderWidth(borderWidth: Int): CircleDrawable {
        this.borderWidth = borderWidth
        return this
    }

    fun setBorderColor(borderColor: Int): CircleDrawable {
        this.borderColor = borderColor
        return this
    }

    fun setWaveColor(color: Int): CircleDrawable {
        waveColor = color
        return this
    }

    fun setWaveStrokeWidth(strokeWidth: Float): CircleDrawable {
        this.waveStrokeWidth = strokeWidth
        return this
    }

    fun setWaveSpeed(speed: Float): CircleDrawable {
        waveSpeed = speed
        return this
    }

    fun setFadeDuration(duration: Long): CircleDrawable {
        this.fadeDuration = duration
        return this
    }

    fun setWavePeriod(period: Long): CircleDrawable {
        this.wavePeriod = period
        return this
    }

    fun setPulseDuration(duration: Long): CircleDrawable {
        this.pulseDuration = duration
        return this
    }

    fun setOuterBorder(outerBorder: Boolean): CircleDrawable {
        this.outerBorder = outerBorder
        return this
    }

    /**
     * A null value becomes FIT_XY. Types other than CENTER, CENTER_CROP and FIT_XY throw
     * IllegalArgumentException, and the matrices are recomputed only when the type actually
     * changes.
     */
    fun setScaleType(scaleType: ScaleType?): CircleDrawable {
        var newScaleType = scaleType
        if (newScaleType == null) {
            newScaleType = ScaleType.FIT_XY
        }
        checkScaleType(newScaleType)
        if (this.scaleType != newScaleType) {
            this.scaleType = newScaleType
            updateMatrices()
        }
        return this
    }

    /** Whether the ripple runs (frame CircleRippleImageView asks before starting it). */
    fun isRippling(): Boolean = isRippling

    fun setSolidVisible(solidVisible: Boolean) {
        this.solidVisible = solidVisible
    }

    /**
     * Alpha and colour-filter requests are ignored; opacity comes only from the internal animators
     * and colours.
     */
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(cf: ColorFilter?) {}
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * The waves span from the outer edge of the ring to the bounds edge minus one wave stroke.
     * Example: bounds 200, borderWidth 20, ringWidth 4 and waveStrokeWidth 2 give start 80 + 4 =
     * 84 and end 100 - 2 = 98, so maxDistance is 14.
     */
    fun startWaveAnimation() {
        if (cancelled) {
            startFadeOut()
            return
        }
        val start = (borderRect.width() / 2.0f + ringWidth)
        val end = bounds.width() / 2 - waveStrokeWidth
        rippleWave =
            RippleWave(start, end, waveStrokeWidth, waveSpeed, wavePeriod, waveColor).apply {
                startWave()
            }
    }

    @Synchronized
    fun startRipple() {
        if (isRunning) {
            return
        }
        if (cancelled) {
            if (rippleWave != null) {
                rippleWave = null
            }
        }
        alphaAnimator = AlphaAnimator(pulseDuration, 0)
        alphaAnimator?.start()
        active = true
        isRippling = true
        running = true
        cancelled = false
    }

    @Synchronized
    fun stopRipple() {
        if (!isRunning) {
            return
        }
        cancelled = true
        fadeOutWaves()
    }

    private fun fadeOutWaves() {
        rippleWave?.apply {
            startPulse()
        }
    }

    /**
     * A bounds change is the only thing that calls updateShader, so later border colour or width
     * changes reach the gradient only after the next bounds change.
     */
    override fun onBoundsChange(newBounds: Rect) {
        super.onBoundsChange(newBounds)
        bounds.set(newBounds)
        updateMatrices()
        updateShader()
    }

    /**
     * The gradient is transparent inside, switches to borderColor at radius minus borderWidth, and
     * fades back to transparent at radius. The transparent stops keep borderColor's RGB with alpha
     * 0, so only the alpha changes across the band. Example: 100×100 bounds and borderWidth 10
     * give radius 45 and stops 0, about 0.767, about 0.778 and 1. If the radius is not positive,
     * the previous shader is kept.
     */
    private fun updateShader() {
        if (!outerBorder) {
            return
        }
        val alphalessBorderColor = 0x00ffffff and borderColor
        val radius =
            min((bounds.width() / 2.0f), (bounds.height() / 2.0f)) - (borderWidth / 2).toFloat()
        if (radius > 0f) {
            val gradientCenter = bounds.centerX()
            radialShader = RadialGradient(
                gradientCenter,
                bounds.centerY(),
                radius,
                intArrayOf(
                    alphalessBorderColor,
                    alphalessBorderColor,
                    borderColor,
                    alphalessBorderColor
                ),
                floatArrayOf(
                    0.0f,
                    (radius - borderWidth - 0.5f) / radius,
                    (radius - borderWidth) / radius,
                    1.0f
                ),
                Shader.TileMode.CLAMP
            )
        }
        // The paint is created once and reused; later calls only swap its shader.
        var paint = outerBorderPaint
        if (paint == null) {
            paint = Paint()
            outerBorderPaint = paint
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.isAntiAlias = true
            paint.strokeWidth = 0.0f
        }
        paint.shader = radialShader
    }

    /**
     * Every supported scale type sets the same three inset rectangles; they differ only in how
     * shaderMatrix maps intrinsicBounds onto borderRect.
     */
    private fun updateMatrices() {
        when (scaleType) {
            ScaleType.CENTER -> {
                innerBorderRect.set(bounds)
                innerBorderRect.inset((borderWidth / 2).toFloat(), (borderWidth / 2).toFloat())
                ringRect.set(bounds)
                // Insetting by borderWidth minus half of ringWidth puts the ring stroke just
                // outside borderRect. Bounds 100, borderWidth 10 and ringWidth 4 give a circle
                // radius of 42 and a stroke from 40 to 44.
                ringRect.inset(
                    (borderWidth - ringWidth / 2).toFloat(),
                    (borderWidth - ringWidth / 2).toFloat()
                )
                borderRect.set(bounds)
                borderRect.inset(borderWidth.toFloat(), borderWidth.toFloat())
                shaderMatrix.set(null)
                shaderMatrix.setTranslate(
                    ((borderRect.width() - intrinsicWidth) * 0.5f + 0.5f),
                    ((borderRect.height() - intrinsicHeight) * 0.5f + 0.5f)
                )
            }
            ScaleType.CENTER_CROP -> {
                innerBorderRect.set(bounds)
                innerBorderRect.inset((borderWidth / 2).toFloat(), (borderWidth / 2).toFloat())
                ringRect.set(bounds)
                ringRect.inset(
                    (borderWidth - ringWidth / 2).toFloat(),
                    (borderWidth - ringWidth / 2).toFloat()
                )
                borderRect.set(bounds)
                borderRect.inset(borderWidth.toFloat(), borderWidth.toFloat())
                shaderMatrix.set(null)
                val scale: Float
                var dx = 0f
                var dy = 0f
                // Compares aspect ratios by cross-multiplying, and a relatively wider source is
                // scaled to the rect height and shifted left. Example: a 200×100 source in an
                // 80×80 rect gives scale 0.8 and dx -40, which becomes -39 after the +0.5 and the
                // truncating toInt, then has borderWidth added.
                if (intrinsicWidth * borderRect.height() > borderRect.width() * intrinsicHeight) {
                    scale = borderRect.height() / intrinsicHeight.toFloat()
                    dx = (borderRect.width() - intrinsicWidth * scale) * 0.5f
                } else {
                    scale = borderRect.width() / intrinsicWidth.toFloat()
                    dy = (borderRect.height() - intrinsicHeight * scale) * 0.5f
                }
                shaderMatrix.setScale(scale, scale)
                shaderMatrix.postTranslate(
                    (dx + 0.5f).toInt().toFloat() + borderWidth,
                    (dy + 0.5f).toInt().toFloat() + borderWidth
                )
            }
            ScaleType.FIT_XY -> {
                innerBorderRect.set(bounds)
                innerBorderRect.inset((borderWidth / 2).toFloat(), (borderWidth / 2).toFloat())
                ringRect.set(bounds)
                ringRect.inset(
                    (borderWidth - ringWidth / 2).toFloat(),
                    (borderWidth - ringWidth / 2).toFloat()
                )
                borderRect.set(bounds)
                borderRect.inset(borderWidth.toFloat(), borderWidth.toFloat())
                shaderMatrix.set(null)
                // Stretches intrinsicBounds onto borderRect independently on each axis.
                shaderMatrix.setRectToRect(intrinsicBounds, borderRect, Matrix.ScaleToFit.FILL)
            }
            else -> {
                throw IllegalArgumentException("scaleType $scaleType, is not suport")
            }
        }
    }

    private fun checkScaleType(scaleType: ScaleType?) {
        when (scaleType) {
            ScaleType.CENTER,
            ScaleType.CENTER_CROP,
            ScaleType.FIT_XY -> {
            }
            else -> {
                throw IllegalArgumentException("scaleType $scaleType, is not suport")
            }
        }
    }

    override fun getIntrinsicWidth(): Int {
        return intrinsicWidth
    }

    override fun getIntrinsicHeight(): Int {
        return intrinsicHeight
    }

    /**
     * The call order sets the stacking: border first, waves over it, and the ring on top.
     */
    override fun draw(canvas: Canvas) {
        drawOuterBorder(canvas)
        drawWaves(canvas)
        drawRing(canvas)
    }

    /**
     * Radii are measured outward from offset, and maxDistance is the travel from offset to
     * distance. Every period a new element starts at offset, and each element moves speed pixels
     * per period.
     */
    private inner class RippleWave internal constructor(
        private var offset: Float, distance: Float,
        private var strokeWidth: Float, private var speed: Float,
        private var period: Long,
        private var color: Int
    ) {
        private var maxDistance = distance - offset
        private val paint: Paint = Paint()
        private var startTime: Long = 0
        private var pulseStartTime: Long = 0

        /**
         * interpolate mode
         *
         * 0 -- wave progress
         * 1 -- pulse progress
         */
        private var mode = 0

        fun draw2(canvas: Canvas) {
            // startTime stays 0 until startWave, so nothing is drawn before that.
            if (!isActive) {
                return
            }
            val t = System.currentTimeMillis()
            val dt = t - startTime

            /**
             * The time interval of each Ripple element
             */
            val passTime = dt % period
            // Example: period 1000, speed 40 and dt 2500 give passTime 500, three elements, length
            // 20 and radii 20, 60 and 100. With maxDistance 80, the first two are drawn with alpha
            // 191 and 63, and the loop stops at 100.
            val numElement = ceil((dt.toFloat() / period).toDouble()).toInt()
            val percent = passTime.toFloat() / period
            val length = percent * speed
            if (mode == 0) {
                for (i in 0 until numElement) {
                    val radius = computeRadius(i, length)
                    if (radius <= maxDistance) {
                        val scale = radius / maxDistance
                        val circleRadius = radius + offset + strokeWidth / 2
                        drawRing(canvas, scale, circleRadius)
                    } else {
                        break
                    }
                }
            } else {
                // Pulse mode walks from the outermost possible element inward and stops at the
                // first one inside ddt. ddt is a clearing front that grows speed pixels per period
                // from when startPulse was called. Once it reaches maxDistance, every ring is gone
                // and the ring fade-out starts.
                var j = min((maxDistance / speed), numElement.toFloat()).toInt()
                val ddt = (t - pulseStartTime) * speed / period
                if (ddt.toFloat() >= maxDistance) {
                    startFadeOut()
                    return
                }
                while (j-- >= 0) {
                    val e = computeRadius(j, length)
                    if (e < ddt) {
                        break
                    }
                    val scale = e / maxDistance
                    val circleRadius = e + offset + strokeWidth / 2
                    drawRing(canvas, scale, circleRadius)
                }
            }
        }

        private fun drawRing(canvas: Canvas, scale: Float, circleRadius: Float) {
            paint.alpha = (255 * (1 - scale)).toInt()
            paint.strokeWidth = strokeWidth
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), circleRadius, paint)
        }

        /**
         * Element i started i periods earlier, so it has travelled i·speed further than the newest
         * one.
         */
        private fun computeRadius(sequence: Int, scale: Float): Float {
            return scale + sequence * speed
        }

        val isActive: Boolean
            get() = startTime > 0

        /**
         * startTime is kept, so the existing rings keep moving; only the clearing front is timed
         * from pulseStartTime.
         */
        fun startPulse() {
            mode = 1
            pulseStartTime = System.currentTimeMillis()
        }

        fun startWave() {
            mode = 0
            startTime = System.currentTimeMillis()
            invalidateSelf()
        }

        init {
            paint.style = Paint.Style.STROKE
            paint.isAntiAlias = true
            paint.color = color
        }
    }

    /**
     * The animator advances only when drawRing calls update(), and each call compares the wall
     * clock against startTime.
     */
    private inner class AlphaAnimator(var duration: Long, var mode: Int) {
        // mode == 0 -> fade in, then start the waves
        // mode == 1 -> fade out, then reset
        var startTime: Long = 0
        var progress: Float
        var running = false

        fun start() {
            startTime = System.currentTimeMillis()
            running = true
            invalidateSelf()
        }

        fun update() {
            val dt = System.currentTimeMillis() - startTime
            if (mode == 0) {
                if (dt > duration) {
                    progress = 1f
                    ringAlpha = progress
                    // Starting the waves here is what links startRipple to RippleWave; if
                    // stopRipple came first, startWaveAnimation turns this into a fade-out.
                    restartWaves()
                    running = false
                    return
                }
                // dt*270/duration uses whole-number division before the conversion to radians, so
                // progress moves in 1° steps. |sin| rises to 1 at a third of the duration, drops
                // to 0 at two thirds and returns to 1 at the end. Example: duration 900 and dt 300
                // give 90° and progress 1; dt 600 gives 180° and 0.
                progress = abs(sin((dt * 270 / duration * PI / 180).toFloat()))
                invalidateSelf()
            } else {
                if (dt > duration) {
                    progress = 0f
                    ringAlpha = progress
                    // reset() clears active and isRippling, so the border and ring stop drawing
                    // unless solidVisible keeps the ring visible.
                    reset()
                    running = false
                    invalidateSelf()
                    return
                }
                // Falls from cos 0° = 1 to cos 90° = 0 over the duration, again in whole degrees.
                // For example, duration 900 and dt 450 give 45° and about 0.707.
                progress = cos((dt * 90 / duration * PI / 180).toFloat())
                invalidateSelf()
            }
        }

        val isRunning: Boolean
            get() = running

        init {
            // drawRing reads progress before calling update(), so the first frame uses this
            // starting value: 0 for a fade-in and 1 for a fade-out.
            progress = if (mode == 0) {
                0f
            } else {
                1f
            }
            this.mode = mode
        }
    }

    companion object {
        fun toBitmap(drawable: Drawable): Bitmap? {
            // A BitmapDrawable's own bitmap is returned directly. Any other drawable is drawn into
            // a new ARGB_8888 bitmap of at least 1×1, which also changes that drawable's bounds,
            // and any exception during creation or drawing yields null.
            if (drawable is BitmapDrawable) {
                return drawable.bitmap
            }
            var bitmap: Bitmap?
            try {
                val width = max(drawable.intrinsicWidth, 1)
                val height = max(drawable.intrinsicHeight, 1)
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            } catch (e: Exception) {
                bitmap = null
            }
            return bitmap
        }

        fun create(width: Int, height: Int): CircleDrawable {
            return CircleDrawable(width, height)
        }
    }
}
