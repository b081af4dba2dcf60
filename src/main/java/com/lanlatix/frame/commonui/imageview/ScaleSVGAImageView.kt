/*
 * SVGA image view that shows a video entity and resizes itself by a factor of its first captured
 * layout size.
 */
package com.lanlatix.frame.commonui.imageview

import android.content.Context
import android.util.AttributeSet
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity

class ScaleSVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SVGAImageView(context, attrs, defStyle) {
    /**
     * A value of 0 means the base size has not been captured yet.
     */
    private var originalWidth = 0
    private var originalHeight = 0

    fun setScaledVideo(videoEntity: SVGAVideoEntity, dynamicEntity: SVGADynamicEntity?, scaleFactor: Float) {
        val drawable = if (dynamicEntity != null) SVGADrawable(videoEntity, dynamicEntity) else SVGADrawable(videoEntity)
        // Layout params must already be set, for example by inflation inside a parent, because
        // width and height are read and written on them.
        val layoutParams = layoutParams

        // The first known size is kept as the base for scaling
        if (originalWidth == 0) {
            originalWidth = layoutParams.width
        }
        if (originalHeight == 0) {
            originalHeight = layoutParams.height
        }

        // Always scaled from the captured base: a base of 200 with factor 1.5 gives 300, and a
        // later factor of 0.5 gives 100, not 150.
        layoutParams.width = (originalWidth * scaleFactor).toInt()
        layoutParams.height = (originalHeight * scaleFactor).toInt()

        setLayoutParams(layoutParams)
        setImageDrawable(drawable)
        OooOOOo()
    }
}
