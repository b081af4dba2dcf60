/*
 * Shows an SVGA avatar frame resized from the layout size it first saw, then loads the animation
 * by URL through the inherited setUrl, optionally with a dynamic entity wrapped in a supplier.
 * applyScale reads and writes layoutParams, so it must run only after the view has layout params.
 */
package com.lanlatix.weparty.commonui.imageview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.opensource.svgaplayer.OooO_2
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.WenextSvgaView
import com.opensource.svgaplayer.control.SvgaLogger
import app.graphics.Supplier2

class AvatarFrameSvgaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WenextSvgaView(context, attrs, defStyleAttr) {

    /**
     * The base size is captured on the first applyScale call, and 0 means not yet captured, so
     * each scale multiplies that first size rather than compounding: a width of 100 with scale 1.2
     * gives 120, and a later scale of 0.5 gives 50, not 60.
     */
    private var originalWidth = 0
    private var originalHeight = 0
    var avatarFrameRatio = 0.28

    override fun loadAttrs(typedArray: TypedArray, context: Context) {
        super.loadAttrs(typedArray, context)
        // No custom attributes
    }

    /**
     * 应用缩放到布局参数
     */
    fun applyScale(scale: Float) {
        val layoutParams = this.layoutParams
        if (originalWidth == 0) {
            originalWidth = layoutParams.width
        }
        if (originalHeight == 0) {
            originalHeight = layoutParams.height
        }
        layoutParams.width = (originalWidth * scale).toInt()
        layoutParams.height = (originalHeight * scale).toInt()
        this.layoutParams = layoutParams
    }

    /**
     * 设置头像框URL，自动应用缩放
     */
    fun setAvatarFrameUrl(url: String, scale: Float, entity: OooO_2?, logger: SvgaLogger? = null) {
        // The view is resized before the load starts, and requestLayout afterwards re-measures it
        // with the new params.
        applyScale(scale)
        if (entity == null) {
            setUrl(url, null, logger)
        } else {
            setUrl(url, EntitySupplier(entity), logger)
        }
        requestLayout()
    }

    /**
     * 内部Entity提供者实现
     */
    private class EntitySupplier(private val entity: OooO_2) : Supplier2<SVGADynamicEntity> {
        override fun get(): SVGADynamicEntity {
            return entity
        }
    }


}
