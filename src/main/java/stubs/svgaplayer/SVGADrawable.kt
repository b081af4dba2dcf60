// Stand-in for the SVGA player library's drawable (com.opensource.svgaplayer.SVGADrawable): it holds the
// entity and its dynamic replacements and draws nothing (no SVGA renderer here).
package com.opensource.svgaplayer

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

open class SVGADrawable(
    val videoItem: SVGAVideoEntity,
    val dynamicItem: SVGADynamicEntity = SVGADynamicEntity(),
) : Drawable() {
    var currentFrame: Int = 0
    var cleared: Boolean = true

    override fun draw(canvas: Canvas) {}

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSPARENT

    override fun getIntrinsicWidth(): Int = videoItem.width.toInt()

    override fun getIntrinsicHeight(): Int = videoItem.height.toInt()
}
