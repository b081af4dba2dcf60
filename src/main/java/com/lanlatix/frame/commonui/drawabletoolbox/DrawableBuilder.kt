package com.lanlatix.frame.commonui.drawabletoolbox

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Builds a rectangle drawable: a solid colour or a linear gradient (start to end colour at an angle), with round
 * corners (all, each, or fully rounded ends) and a stroke.
 */
class DrawableBuilder {
    private var solidColor = 0
    private var gradient = false
    private var angle = 0
    private var startColor = 0
    private var endColor = 0
    private var strokeWidth = 0
    private var strokeColor = 0
    private var cornerRadius = 0f
    private var rounded = false
    private val radii = FloatArray(4) { -1f } // top-left, top-right, bottom-right, bottom-left

    fun solidColor(color: Int) = apply { solidColor = color }

    /** Fills with the solid colour, not a gradient. */
    fun solid() = apply { gradient = false }

    /** A rectangle: the one shape this builder draws. */
    fun rectangle() = apply { }

    fun cornerRadius(radius: Int) = apply { cornerRadius = radius.toFloat() }

    fun cornerRadius(radius: Float) = apply { cornerRadius = radius }

    /** Ends as round as the shape is high. */
    fun rounded() = apply { rounded = true }

    fun topLeftRadius(radius: Int) = apply { radii[0] = radius.toFloat() }
    fun topLeftCornerRadius(radius: Int) = topLeftRadius(radius)
    fun topRightCornerRadius(radius: Int) = apply { radii[1] = radius.toFloat() }
    fun bottomLeftRadius(radius: Int) = apply { radii[3] = radius.toFloat() }

    fun gradient(enabled: Boolean = true) = apply { gradient = enabled }
    fun gradientEnabled(enabled: Boolean) = gradient(enabled)
    fun setGradientEnabled(enabled: Boolean) = gradient(enabled)
    fun linearGradient() = gradient(true)
    fun linear() = gradient(true)

    /** The gradient's direction in degrees, counter-clockwise from left-to-right, in steps of 45. */
    fun angle(degrees: Int) = apply { angle = degrees }
    fun gradientAngle(degrees: Int) = angle(degrees)

    fun startColor(color: Int) = apply { startColor = color }
    fun gradientStartColor(color: Int) = startColor(color)
    fun endColor(color: Int) = apply { endColor = color }
    fun gradientEndColor(color: Int) = endColor(color)

    fun strokeWidth(width: Int) = apply { strokeWidth = width }
    fun strokeColor(color: Int) = apply { strokeColor = color }

    fun build(): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        if (gradient) {
            drawable.orientation = orientationOf(angle)
            drawable.colors = intArrayOf(startColor, endColor)
        } else {
            drawable.setColor(solidColor)
        }
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor)
        when {
            rounded -> drawable.cornerRadius = ROUND
            radii.any { it >= 0f } -> {
                val r = radii.map { if (it >= 0f) it else cornerRadius }
                drawable.cornerRadii = floatArrayOf(r[0], r[0], r[1], r[1], r[2], r[2], r[3], r[3])
            }
            else -> drawable.cornerRadius = cornerRadius
        }
        return drawable
    }

    private fun orientationOf(degrees: Int): GradientDrawable.Orientation = when (((degrees % 360) + 360) % 360) {
        45 -> GradientDrawable.Orientation.BL_TR
        90 -> GradientDrawable.Orientation.BOTTOM_TOP
        135 -> GradientDrawable.Orientation.BR_TL
        180 -> GradientDrawable.Orientation.RIGHT_LEFT
        225 -> GradientDrawable.Orientation.TR_BL
        270 -> GradientDrawable.Orientation.TOP_BOTTOM
        315 -> GradientDrawable.Orientation.TL_BR
        else -> GradientDrawable.Orientation.LEFT_RIGHT
    }

    private companion object {
        /** A radius larger than any view, so the ends are half circles. */
        const val ROUND = 10000f
    }
}
