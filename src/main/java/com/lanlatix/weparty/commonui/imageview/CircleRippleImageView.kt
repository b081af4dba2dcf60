/*
 * An image view that shows a CircleDrawable as its own content and pushes its border, ring, ripple
 * and scale settings into it. Each setting lives in a field, and applyToRipple and applyToImage
 * copy all of them into circleDrawable and imageDrawable. Setters that change geometry call both,
 * then invalidate. The init block reads XML attributes, assigns circleDrawable, installs it as the
 * image and applies everything; setter calls made before that point find no drawable and only
 * store values.
 */
package com.lanlatix.weparty.commonui.imageview

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lanlatix.weparty.R

class CircleRippleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Indexed by the android:scaleType enum value read in init, so the order must match that
         * attribute's ordinals; index 6 is CENTER_CROP.
         */
        private val SCALE_TYPES = arrayOf(
            ScaleType.MATRIX,
            ScaleType.FIT_XY,
            ScaleType.FIT_START,
            ScaleType.FIT_CENTER,
            ScaleType.FIT_END,
            ScaleType.CENTER,
            ScaleType.CENTER_CROP,
            ScaleType.CENTER_INSIDE
        )
    }

    private var imageDrawable: Drawable? = null

    private val circleDrawable: Drawable

    /**
     * Kept here because setScaleType may hand the superclass a different type; getScaleType
     * reports this one.
     */
    private var scaleType: ScaleType? = null
    private val circleBackground: Boolean
    private val shaderOuterBorder: Boolean

    /**
     * Equal values return early to skip a redundant reapply; a changed width goes into both
     * drawables and is redrawn.
     */
    var outerBorderWidth = 0
        set(value) {
            if (field == value) return
            field = value
            applyToRipple()
            applyToImage()
            invalidate()
        }
    var outerBorderColor = 0
        set(value) {
            if (field == value) return
            field = value
            applyToRipple()
            applyToImage()
        }
    var innerBorderWidth = 0
        set(value) {
            if (field == value) return
            field = value
            applyToRipple()
            applyToImage()
            invalidate()
        }
    /**
     * Unlike the width setters, this pushes only the ring colour into circleDrawable, without
     * reapplying to imageDrawable or invalidating.
     */
    var innerBorderColor = 0
        set(value) {
            field = value
            if (circleDrawable is CircleDrawable) {
                circleDrawable.setRingColor(value)
            }
        }
    var rippleColor = 0
        set(value) {
            field = value
            if (circleDrawable is CircleDrawable) {
                circleDrawable.setWaveColor(value)
            }
        }
    /**
     * These three are only stored by their setters, so new values reach the drawable on the next
     * applyToRipple, for example after a border width or scale type change.
     */
    private var rippleSpeed = 0L
    private var rippleSpace = 0F
    private var rippleWidth = 0F
    var rippleStartAlphaDuration = 0L
    var rippleEndAlphaDuration = 0L

    /**
     * Synchronized with stopRipple on this view; the isRunning check keeps a second call from
     * restarting a ripple that is already running.
     */
    @Synchronized
    fun startRipple() {
        if (circleDrawable is CircleDrawable && !circleDrawable.isRunning()) {
            circleDrawable.startRipple()
        }
    }

    @Synchronized
    fun stopRipple() {
        if (circleDrawable is CircleDrawable) {
            circleDrawable.stopRipple()
        }
    }

    fun applyToImage() {
        applyToDrawable(imageDrawable, true)
    }

    /**
     * Copies every field into a CircleDrawable and recurses through LayerDrawable layers; null and
     * other drawable types are ignored. For the image without circleBackground, border and ring
     * widths are forced to 0: outerBorderWidth 10 gives 10 on the ripple drawable and 0 on the
     * image. Note that rippleSpace feeds setWaveSpeed and rippleSpeed feeds setWavePeriod.
     */
    fun applyToDrawable(drawable: Drawable?, isImage: Boolean) {
        drawable ?: return
        if (drawable is CircleDrawable) {
            drawable.setScaleType(scaleType)
                .setBorderWidth(if (isImage && !circleBackground) 0 else outerBorderWidth)
                .setBorderColor(outerBorderColor)
                .setRingWidth(if (isImage && !circleBackground) 0 else innerBorderWidth)
                .setRingColor(innerBorderColor)
                .setWaveColor(rippleColor)
                .setFadeDuration(rippleEndAlphaDuration)
                .setWaveSpeed(rippleSpace)
                .setWavePeriod(rippleSpeed)
                .setPulseDuration(rippleStartAlphaDuration)
                .setWaveStrokeWidth(rippleWidth)
                .setOuterBorder(shaderOuterBorder)
        } else if (drawable is LayerDrawable) {
            for (index in 0 until drawable.numberOfLayers) {
                applyToDrawable(drawable.getDrawable(index), isImage)
            }
        }
    }

    fun applyToRipple() {
        applyToDrawable(circleDrawable, false)
    }

    /**
     * Forces a redraw whenever the view's drawable state changes.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        invalidate()
    }

    override fun getScaleType(): ScaleType {
        return scaleType!!
    }

    /**
     * Centring and fit types are stored and handed to the drawable while the view itself uses
     * FIT_XY, so the drawable fills the view bounds and fits its content itself; MATRIX and FIT_XY
     * pass through unchanged.
     */
    override fun setScaleType(scaleType: ScaleType) {
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType
            when (scaleType) {
                ScaleType.CENTER, ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE, ScaleType.FIT_CENTER, ScaleType.FIT_START, ScaleType.FIT_END -> super.setScaleType(
                    ScaleType.FIT_XY
                )
                else -> super.setScaleType(scaleType)
            }
            applyToRipple()
            applyToImage()
            invalidate()
        }
    }

    fun setRippleSpeed(speed: Int) {
        rippleSpeed = speed.toLong()
    }

    fun setRippleSpace(space: Int) {
        rippleSpace = space.toFloat()
    }

    fun setRippleWidth(rippleWidth: Int) {
        this.rippleWidth = rippleWidth.toFloat()
    }

    fun setShowInnerBorderAlways(alwaysShow: Boolean) {
        if (circleDrawable is CircleDrawable) {
            circleDrawable.setSolidVisible(alwaysShow)
        }
    }

    init {

        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.CircleRippleImageView, defStyleAttr, 0
        )
        // -1 when the attribute is absent, which selects CENTER_CROP.
        val index = typedArray.getInt(R.styleable.CircleRippleImageView_android_scaleType, -1)
        setScaleType(if (index >= 0) SCALE_TYPES[index] else ScaleType.CENTER_CROP)
        // Defaults are pixel values, and negative dimensions are clamped to 0.
        outerBorderWidth = typedArray.getDimensionPixelSize(R.styleable.CircleRippleImageView_outer_border_width, 10)
        if (outerBorderWidth < 0) {
            outerBorderWidth = 0
        }
        outerBorderColor = typedArray.getColor(R.styleable.CircleRippleImageView_outer_border_color, 521855981)
        innerBorderWidth = typedArray.getDimensionPixelSize(R.styleable.CircleRippleImageView_inner_border_width, 3)
        if (innerBorderWidth < 0) {
            innerBorderWidth = 0
        }
        innerBorderColor = typedArray.getColor(R.styleable.CircleRippleImageView_inner_border_color, 521855981)
        circleBackground = typedArray.getBoolean(R.styleable.CircleRippleImageView_circle_background, false)
        rippleSpeed = typedArray.getInt(R.styleable.CircleRippleImageView_ripple_speed, 500).toLong()
        rippleSpace = typedArray.getDimensionPixelSize(R.styleable.CircleRippleImageView_ripple_space, 5).toFloat()
        // -1 marks "not set", so an explicit white, which is also -1 as an ARGB int, is replaced
        // by the default colour too.
        rippleColor = typedArray.getColor(R.styleable.CircleRippleImageView_ripple_color, -1)
        if (rippleColor == -1) {
            rippleColor = 521855981
        }
        rippleWidth = typedArray.getDimensionPixelSize(R.styleable.CircleRippleImageView_ripple_width, 2).toFloat()
        rippleStartAlphaDuration = typedArray.getInt(R.styleable.CircleRippleImageView_ripple_start_alpha_duration, 1000).toLong()
        rippleEndAlphaDuration = typedArray.getInt(R.styleable.CircleRippleImageView_ripple_end_alpha_duration, 500).toLong()
        shaderOuterBorder = typedArray.getBoolean(R.styleable.CircleRippleImageView_shader_outer_border, true)
        // Created after all fields are read, so the applyToRipple that follows pushes the full
        // configuration in one pass; super.setImageDrawable then installs it directly as the
        // image.
        circleDrawable = CircleDrawable.getInstance(30, 30)
        applyToRipple()
        super.setImageDrawable(circleDrawable)
        applyToImage()
        typedArray.recycle()
    }
}
