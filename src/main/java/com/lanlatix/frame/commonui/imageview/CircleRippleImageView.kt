/*
 * Circular image view whose look comes from a CircleDrawable with borders, a ring and an animated
 * ripple. The init block reads XML attributes into fields, builds the circle drawable, styles it
 * through applyDrawableStyle and installs it as the view's image. Setters update the fields and
 * then either push one value straight to the drawable or rerun the whole style pass through
 * updateCircleDrawable and updateImageDrawable. startRipple and stopRipple drive the animation on
 * that same drawable.
 */
package com.lanlatix.frame.commonui.imageview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import androidx.appcompat.widget.AppCompatImageView
import com.lanlatix.frame.commonui.R
import com.lanlatix.weparty.commonui.imageview.CircleDrawable

class CircleRippleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(
    context, attrs, defStyle
) {
    companion object CircleRippleImageCompanion {
        /**
         * The order matches the integer values of android:scaleType, so an attribute value of 6
         * selects CENTER_CROP.
         */
        private val SCALE_TYPES = arrayOf(
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
        )
    }

    private var outerBorderWidth: Int = 0
    private var outerBorderColor: Int = 0
    private var innerBorderWidth: Int = 0
    private var innerBorderColor: Int = 0
    /**
     * Set once in init; it decides whether the image drawable also gets border and ring widths.
     */
    private val circleBackground: Boolean
    private var rippleSpeed: Long = 0
    private var rippleSpace: Float = 0f
    private var rippleColor: Int = 0
    private var rippleWidth: Float = 0f
    private var rippleStartAlphaDuration: Long = 0
    private var rippleEndAlphaDuration: Long = 0
    private val shaderOuterBorder: Boolean

    /**
     * Holds the requested scale type, which is what the drawable receives; the base ImageView may
     * hold FIT_XY instead, as setScaleType shows.
     */
    private var scaleType: ScaleType? = null
    private var imageDrawable: Drawable? = null
    private val circleDrawable: Drawable

    init {
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.CircleRippleImageView, defStyle, 0)
        val scaleTypeValue =
            obtainStyledAttributes.getInt(R.styleable.CircleRippleImageView_android_scaleType, -1)
        // Without the attribute, -1 is read and CENTER_CROP is used. Since scaleType is still null
        // here, setScaleType stores the value and runs a style pass. Both drawable references are
        // still null at this point, so that pass returns at once.
        setScaleType(
            if (scaleTypeValue >= 0) SCALE_TYPES[scaleTypeValue] else ScaleType.CENTER_CROP
        )
        // The defaults 10 and 3 are raw pixel counts, not dp, and negative results are clamped to
        // 0.
        outerBorderWidth = obtainStyledAttributes.getDimensionPixelSize(
            R.styleable.CircleRippleImageView_outer_border_width,
            10
        )
        if (outerBorderWidth < 0) {
            outerBorderWidth = 0
        }
        outerBorderColor = obtainStyledAttributes.getColor(
            R.styleable.CircleRippleImageView_outer_border_color,
            0x1F1AE3ED
        )
        innerBorderWidth = obtainStyledAttributes.getDimensionPixelSize(
            R.styleable.CircleRippleImageView_inner_border_width,
            3
        )
        if (innerBorderWidth < 0) {
            innerBorderWidth = 0
        }
        innerBorderColor = obtainStyledAttributes.getColor(
            R.styleable.CircleRippleImageView_inner_border_color,
            0x1F1AE3ED
        )
        circleBackground =
            obtainStyledAttributes.getBoolean(R.styleable.CircleRippleImageView_circle_background, false)
        rippleSpeed = obtainStyledAttributes.getInt(R.styleable.CircleRippleImageView_ripple_speed, 500).toLong()
        rippleSpace = obtainStyledAttributes.getDimensionPixelSize(R.styleable.CircleRippleImageView_ripple_space, 5).toFloat()
        rippleColor = obtainStyledAttributes.getColor(R.styleable.CircleRippleImageView_ripple_color, Color.WHITE)
        // White is also the fallback, so an absent attribute and an explicit white both end up as
        // the shared default colour.
        if (rippleColor == Color.WHITE) {
            rippleColor = 0x1F1AE3ED
        }
        rippleWidth = obtainStyledAttributes.getDimensionPixelSize(
            R.styleable.CircleRippleImageView_ripple_width,
            2
        ).toFloat()
        rippleStartAlphaDuration =
            obtainStyledAttributes.getInt(R.styleable.CircleRippleImageView_ripple_start_alpha_duration, 1000)
                .toLong()
        rippleEndAlphaDuration =
            obtainStyledAttributes.getInt(R.styleable.CircleRippleImageView_ripple_end_alpha_duration, 500)
                .toLong()
        shaderOuterBorder =
            obtainStyledAttributes.getBoolean(R.styleable.CircleRippleImageView_shader_outer_border, true)
        // The drawable is styled before it is handed to the superclass, so it already carries
        // every setting when first shown.
        circleDrawable = CircleDrawable.create(30, 30)
        updateCircleDrawable()
        super.setImageDrawable(circleDrawable)
        updateImageDrawable()
        // Recycled only after the last attribute read; the array must not be read after this.
        obtainStyledAttributes.recycle()
    }

    @Synchronized
    fun startRipple() {
        val currentDrawable = circleDrawable
        if (currentDrawable is CircleDrawable && !currentDrawable.isRippling()) {
            currentDrawable.startRipple()
        }
    }

    @Synchronized
    fun stopRipple() {
        // This shares the lock with startRipple, so a start and a stop called from different
        // threads run one after the other.
        val currentDrawable = circleDrawable
        if (currentDrawable is CircleDrawable) {
            currentDrawable.stopRipple()
        }
    }

    /**
     * Pushes every field into a CircleDrawable through its chained setters; field and setter names
     * differ, for example rippleSpace goes to setWaveSpeed and rippleSpeed to setWavePeriod. With
     * the defaults, the circle drawable (isImageDrawable false) gets border 10 and ring 3. The
     * image drawable gets 0 and 0 unless circleBackground is true. Other drawable types, apart
     * from layers, are left untouched.
     */
    private fun applyDrawableStyle(currentDrawable: Drawable?, isImageDrawable: Boolean) {
        if (currentDrawable == null) {
            return
        }
        when (currentDrawable) {
            is CircleDrawable -> {
                // The image drawable only gets borders when a circle background is requested
                currentDrawable.setScaleType(scaleType).setBorderWidth(
                    if (isImageDrawable && !circleBackground) 0 else outerBorderWidth
                ).setBorderColor(outerBorderColor).setRingWidth(
                    if (!isImageDrawable || circleBackground) innerBorderWidth else 0
                ).setRingColor(innerBorderColor).setWaveColor(
                    rippleColor
                ).setFadeDuration(
                    rippleEndAlphaDuration
                ).setWaveSpeed(
                    rippleSpace
                ).setWavePeriod(
                    rippleSpeed
                ).setPulseDuration(
                    rippleStartAlphaDuration
                ).setWaveStrokeWidth(
                    rippleWidth
                ).setOuterBorder(shaderOuterBorder)
            }

            is LayerDrawable -> {
                // Each layer is styled with the same flag, and nested LayerDrawables are walked
                // recursively.
                for (index in 0 until currentDrawable.numberOfLayers) {
                    applyDrawableStyle(currentDrawable.getDrawable(index), isImageDrawable)
                }
            }
        }
    }

    private fun updateImageDrawable() {
        applyDrawableStyle(imageDrawable, true)
    }

    private fun updateCircleDrawable() {
        applyDrawableStyle(circleDrawable, false)
    }

    /**
     * Forces a redraw after every drawable state change.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        invalidate()
    }

    fun getInnerBorderWidth(): Int {
        return innerBorderWidth
    }

    fun getOuterBorderColor(): Int {
        return outerBorderColor
    }

    fun getOuterBorderWidth(): Int {
        return outerBorderWidth
    }

    override fun getScaleType(): ScaleType {
        // Throws if called while the field is still null, before any scale type has been stored.
        return scaleType!!
    }

    /**
     * Changes only the ring colour on the circle drawable, with no full style pass and no
     * invalidate.
     */
    fun setInnerBorderColor(color: Int) {
        innerBorderColor = color
        val currentDrawable = circleDrawable
        if (currentDrawable is CircleDrawable) {
            currentDrawable.setRingColor(color)
        }
    }

    fun setInnerBorderWidth(width: Int) {
        // An equal value returns early, skipping the style pass and the redraw.
        if (innerBorderWidth == width) {
            return
        }
        innerBorderWidth = width
        updateCircleDrawable()
        updateImageDrawable()
        invalidate()
    }

    /**
     * Reruns the style pass on both drawables but does not call invalidate.
     */
    fun setOuterBorderColor(color: Int) {
        if (outerBorderColor == color) {
            return
        }
        outerBorderColor = color
        updateCircleDrawable()
        updateImageDrawable()
    }

    fun setOuterBorderWidth(width: Int) {
        if (outerBorderWidth == width) {
            return
        }
        outerBorderWidth = width
        updateCircleDrawable()
        updateImageDrawable()
        invalidate()
    }

    /**
     * Like setInnerBorderColor, this sets only the circle drawable's wave colour directly.
     */
    fun setRippleColor(color: Int) {
        rippleColor = color
        val currentDrawable = circleDrawable
        if (currentDrawable is CircleDrawable) {
            currentDrawable.setWaveColor(color)
        }
    }

    /**
     * Only stores the value; it reaches the drawable on the next style pass, such as one run by
     * setScaleType, a border width change or an outer colour change. The same holds for the other
     * ripple setters below.
     */
    fun setRippleEndAlphaDuration(duration: Long) {
        rippleEndAlphaDuration = duration
    }

    fun setRippleSpace(space: Int) {
        rippleSpace = space.toFloat()
    }

    fun setRippleSpeed(speed: Int) {
        rippleSpeed = speed.toLong()
    }

    fun setRippleStartAlphaDuration(duration: Long) {
        rippleStartAlphaDuration = duration
    }

    fun setRippleWidth(width: Int) {
        rippleWidth = width.toFloat()
    }

    override fun setScaleType(scaleType: ScaleType) {
        // The base ImageView gets FIT_XY for every type except MATRIX, while the field keeps the
        // requested type for the drawable. For example, CENTER_CROP is stored and sent to
        // CircleDrawable while the view itself uses FIT_XY; MATRIX goes unchanged to both.
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType
            when (scaleType) {
                ScaleType.CENTER, ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE, ScaleType.FIT_CENTER,
                ScaleType.FIT_START, ScaleType.FIT_END, ScaleType.FIT_XY -> super.setScaleType(ScaleType.FIT_XY)
                else -> super.setScaleType(scaleType)
            }
            updateCircleDrawable()
            updateImageDrawable()
            invalidate()
        }
    }

    /**
     * Not stored in a field, so style passes neither reapply nor override it; the value goes
     * straight to setSolidVisible.
     */
    fun setShowInnerBorderAlways(showInnerBorderAlways: Boolean) {
        val currentDrawable = circleDrawable
        if (currentDrawable is CircleDrawable) {
            currentDrawable.setSolidVisible(showInnerBorderAlways)
        }
    }
}
