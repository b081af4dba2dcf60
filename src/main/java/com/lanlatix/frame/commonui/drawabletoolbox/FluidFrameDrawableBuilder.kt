package com.lanlatix.frame.commonui.drawabletoolbox

/**
 * Builds a [FluidFrameDrawable]: corner radius and stroke width in px, the gradient's colours and their
 * positions, and the ms of one turn.
 */
class FluidFrameDrawableBuilder {
    private var cornerRadius = 0f
    private var strokeWidth = 0f
    private var colors = IntArray(0)
    private var positions: FloatArray? = null
    private var duration = 0L

    fun cornerRadius(radius: Int) = apply { cornerRadius = radius.toFloat() }

    fun strokeWidth(width: Int) = apply { strokeWidth = width.toFloat() }

    fun colors(colors: IntArray) = apply { this.colors = colors }

    fun positions(positions: FloatArray) = apply { this.positions = positions }

    fun duration(duration: Long) = apply { this.duration = duration }

    fun build(): FluidFrameDrawable = FluidFrameDrawable(cornerRadius, strokeWidth, colors, positions, duration)
}
