/*
 * Previews one image path at a time by swapping a single child view. GIF paths go to a
 * NetworkImageView with CENTER_INSIDE scaling, and other paths go to a ZoomableDraweeView with
 * fit-center scaling and a progress bar. Both children are created lazily and reused across calls,
 * and setImagePath removes whatever child is present before adding the chosen one. Paths that are
 * not network URLs are converted with BitmapUtil.toUri before loading.
 */
package com.lanlatix.weparty.commonui.imageview

import android.content.Context
import android.util.AttributeSet
import android.webkit.URLUtil
import android.widget.FrameLayout
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.image.view.zoomable.ZoomableDraweeView
import com.lanlatix.frame.util.BitmapUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.drawable.ProgressBarDrawable
import app.ui.extensions.isGifFile
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder

class FusionPreviewImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var zoomableDraweeView: ZoomableDraweeView? = null
    private var networkImageView: NetworkImageView? = null

    /**
     * Builds the view once with match-parent size and a CENTER_INSIDE hierarchy; later calls
     * return the same instance.
     */
    private fun getNetworkImageView(): NetworkImageView? {
        if (networkImageView == null) {
            val context = context
            networkImageView = NetworkImageView(context)
            networkImageView?.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )
            val hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .build()
            networkImageView?.hierarchy = hierarchy
        }
        return networkImageView
    }

    private fun getZoomableDraweeView(): ZoomableDraweeView? {
        if (zoomableDraweeView == null) {
            zoomableDraweeView = ZoomableDraweeView(context)
        }
        return zoomableDraweeView
    }

    /**
     * The branch is chosen only by isGifFile on the path string.
     */
    fun setImagePath(urlPath: String) {
        removeAllViews()
        if (urlPath.isGifFile()){
            getNetworkImageView()?.let {
                val uri = URLUtil.isNetworkUrl(urlPath)
                // Network URLs pass through as they are; anything else, such as a local file path,
                // goes through BitmapUtil.toUri, and a null result passes null to setImageUrl.
                it.setImageUrl(urlPath.takeIf { uri } ?: BitmapUtil.toUri(urlPath)?.toString())
                addView(it)
            }
        } else {
            getZoomableDraweeView()?.let {
                // The URI is resolved the same way as in the GIF branch, and autoplay starts any
                // animated content without an explicit call.
                val request = Fresco.newDraweeControllerBuilder()
                    .setUri(urlPath.takeIf { URLUtil.isNetworkUrl(urlPath) } ?: BitmapUtil.toUri(urlPath)?.toString())
                    .setAutoPlayAnimations(true)
                    .build()
                it.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                )
                // A new hierarchy is built on every call, unlike the GIF view, whose hierarchy is
                // set once when it is created.
                val hierarchy = GenericDraweeHierarchyBuilder(resources)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setProgressBarImage(ProgressBarDrawable())
                    .build()
                it.controller = request
                it.hierarchy = hierarchy
                addView(it)
            }
        }
    }

}
