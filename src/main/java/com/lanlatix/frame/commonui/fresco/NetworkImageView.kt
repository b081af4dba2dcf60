/*
 * Loads network images into a Fresco drawee, waiting until the view has a usable size so the image
 * service can turn the URL into one sized for that width and height, then builds a request with
 * optional resize and blur. URL loads go from setImageUrl to setImageUrlWithResizeOpt to
 * loadResizedImage and then to runWhenSized. runWhenSized either runs a ResizedLoader at once or
 * parks it in sizeListener until the pre-draw listener sees a measured size. currentUrl and
 * imageLoaded are set by the loader and by controllerListener, so a repeat request for the same
 * resolved URL is skipped unless force is set. The setImageURI paths skip sizing and resizing.
 */
package com.lanlatix.frame.commonui.fresco

import app.image.blur.BlurPostprocessor
import com.lanlatix.frame.image.getImageService
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import com.lanlatix.frame.aab.util.ResourceUtil
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import log.Logger

/**
 * 网络图片显示，支持调整大小
 */
open class NetworkImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleDraweeView(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "NetworkImageView"
    }

    /**
     * Holds the arguments of one URL request and performs it once the view has a size.
     */
    private class ResizedLoader(
        private val url: String,
        private val view: NetworkImageView,
        private val force: Boolean,
        private val resizeOptions: ResizeOptions?,
        private val radius: Int
    ) : SizeListener {

        override fun onSizeReady() {

            // resolveWidth/resolveHeight fall back to the parent and also cache their results in
            // the measuredWidth/measuredHeight fields; if nothing is measured they can return 0 or
            // a negative layout constant such as WRAP_CONTENT (-2).
            val resizeImgUrl = getImageService().getImageUrl(url, view.resolveWidth(), view.resolveHeight())
            if (resizeImgUrl.isNullOrEmpty()) {
                Logger.e(TAG, "getResizeImgUrl, url:$url, optUrl is null")
                return
            }

            // Skips only when the same resolved URL already finished loading; an in-flight load of
            // it is restarted, because imageLoaded stays false until onFinalImageSet.
            if (!force && view.isImageLoadedFor(resizeImgUrl)) {
                // 避免相同的图片反复加载
                return
            }

            // Set before the controller is built so that failure logs show this URL and a
            // completed load marks this URL as loaded.
            view.currentUrl = resizeImgUrl
            view.imageLoaded = false

            val imgRequestBuild = ImageRequestBuilder.newBuilderWithSource(UriUtil.parseUriOrNull(resizeImgUrl))
            // Explicit resizeOptions win; otherwise the View's own measured size (not the cached
            // fields) is used, only on Lollipop or later and only when both sides are positive,
            // e.g. 300x200 gives ResizeOptions(300, 200).
            if (resizeOptions != null) {
                imgRequestBuild.setResizeOptions(resizeOptions)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val measuredWidth = view.getMeasuredWidth()
                val measuredHeight = view.getMeasuredHeight()
                if (measuredWidth > 0 && measuredHeight > 0) {
                    imgRequestBuild.setResizeOptions(ResizeOptions(measuredWidth, measuredHeight))
                }
            }

            // A radius of zero or less means no blur postprocessor.
            if (radius > 0) {
                imgRequestBuild.setPostprocessor(BlurPostprocessor(view.context, radius, 2))
            }

            // forceStaticImage is read here, so setForceStaticImage must come before the set call
            // to affect that load.
            val request =
                imgRequestBuild.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setForceStaticImage(view.forceStaticImage).build()).build()

            // Passing the old controller lets Fresco reuse it, and assigning view.controller
            // starts the request.
            val imgController =
                Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(view.controller).setControllerListener(view.controllerListener).setAutoPlayAnimations(true).build()

           view.controller = imgController
        }
    }

    interface ImageLoadListener {
        fun onSuccess()
        fun onFailure()
    }

    interface SizeListener {
        fun onSizeReady()
    }

    /**
     * Set only by setImageUrl(url, listener) and never cleared, so later loads keep reporting to
     * it.
     */
    private var imageLoadListener: ImageLoadListener? = null

    /**
     * Cache of the last resolveWidth result, read by hasSize; inside this class it hides the View
     * property, so getMeasuredWidth() is called explicitly where the real measured width is
     * needed.
     */
    @JvmField
    var measuredWidth: Int = 0

    private var sizeListener: SizeListener? = null

    @JvmField
    var measuredHeight: Int = 0
    private var imageLoaded = false
    private var currentUrl: String? = null
    /**
     * Set only by setImageURI(uri, boolean) and kept for later loads until changed.
     */
    private var forceStaticImage = false
    private var aspectRatioEnabled = false
    private val controllerListener = object : BaseControllerListener<ImageInfo>() {
        override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
            super.onIntermediateImageSet(id, imageInfo)
            // Ratio is width over height, e.g. a 800x400 image gives 2.0.
            if (imageInfo != null && aspectRatioEnabled) {
                setAspectRatio(imageInfo.width.toFloat() / imageInfo.height)
            }
        }

        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            // Only a final image marks the load done; onFailure leaves imageLoaded false, so the
            // same URL is retried next time.
            imageLoaded = true
            imageLoadListener?.onSuccess()
            if (imageInfo != null && aspectRatioEnabled) {
                setAspectRatio(imageInfo.width.toFloat() / imageInfo.height)
            }
        }

        override fun onFailure(id: String?, throwable: Throwable?) {
            imageLoadListener?.onFailure()
            Logger.e(TAG, "controllerListener, url:$currentUrl, load failed, throwable:$throwable")
        }
    }
    private val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        // Always returns true so drawing goes on; the pending loader runs once, on the first frame
        // with non-zero measured width and height, then is removed and cleared.
        override fun onPreDraw(): Boolean {
            if (sizeListener == null) {
                return true
            }
            if (getMeasuredWidth() != 0 && getMeasuredHeight() != 0) {
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(this)
                }
                sizeListener?.onSizeReady()
                sizeListener = null
            }
            return true
        }
    }

    /**
     * True if an earlier resolve cached positive sizes, the view is laid out, or layout params
     * give fixed sizes; MATCH_PARENT and WRAP_CONTENT are negative and don't count.
     */
    private fun hasSize(): Boolean {
        return measuredWidth > 0 && measuredHeight > 0 ||
                width > 0 && height > 0 ||
                layoutParams != null && layoutParams.width > 0 && layoutParams.height > 0
    }

    /**
     * Returns the backing bitmap of a BitmapDrawable directly; any other drawable is drawn into a
     * new ARGB_8888 bitmap of the given size, or of its intrinsic size when either given side is
     * not positive.
     */
    open fun drawableToBitmap(drawable: Drawable, width: Int, height: Int): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        val bitmap: Bitmap = if (width > 0 && height > 0) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Tries laid-out height, then measured height, then the layout-param height, which may be a
     * negative constant.
     */
    open fun getViewHeight(v: View): Int {
        var height = v.height
        if (height <= 0) {
            height = v.measuredHeight
            if (height <= 0) {
                height = if (v.layoutParams != null) v.layoutParams.height else 0
            }
        }
        return height
    }

    open fun getViewWidth(v: View): Int {
        var width = v.width
        if (width <= 0) {
            width = v.measuredWidth
            if (width <= 0) {
                width = if (v.layoutParams != null) v.layoutParams.width else 0
            }
        }
        return width
    }

    /**
     * Loads without waiting for size or resizing; a null uri becomes the text "null" in currentUrl
     * through Kotlin's nullable toString.
     */
    private fun loadImage(uri: Uri?, callerContext: Any?, radius: Int) {
        currentUrl = uri.toString()
        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
        if (radius > 0) {
            requestBuilder.setPostprocessor(BlurPostprocessor(context, radius, 2))
        }
        val request = requestBuilder.build()
        controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(controller).setControllerListener(controllerListener)
            .setAutoPlayAnimations(true).build()
    }

    private fun isImageLoadedFor(url: String): Boolean {
        return imageLoaded && url == currentUrl
    }

    private fun loadResizedImage(uri: Uri?, resizeOptions: ResizeOptions?, radius: Int, force: Boolean) {
        if (uri != null && !uri.toString().isNullOrEmpty()) {
            // Inside apply, this is the URL string, so it serves as both the logged URL and the
            // loader's URL; this@NetworkImageView is the view.
            uri.toString().apply { runWhenSized(this, ResizedLoader(this, this@NetworkImageView, force, resizeOptions, radius)) }
        } else {
            // A null or empty URI clears the image instead of deferring a load.
            setImageURI("")
        }
    }

    /**
     * Because the result is cached in measuredHeight, once a resolve has given positive sizes
     * later loads run at once through hasSize.
     */
    open fun resolveHeight(): Int {
        var height = getViewHeight(this)
        if (height <= 0 && parent is View) {
            height = getViewHeight(parent as View)
        }
        measuredHeight = height
        return height
    }

    /**
     * Empty URLs and already sized views run the listener immediately; otherwise the listener
     * replaces any pending one, so only the latest request survives until the next pre-draw.
     */
    open fun runWhenSized(url: String?, listener: SizeListener?) {
        if (listener == null) {
            Logger.e(TAG, "setViewListener, url:$url, listener is null")
            return
        }
        if (url.isNullOrEmpty() || hasSize()) {
            listener.onSizeReady()
            return
        }
        sizeListener = listener
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }
    }

    open fun resolveWidth(): Int {
        var width = getViewWidth(this)
        if (width <= 0 && parent is View) {
            width = getViewWidth(parent as View)
        }
        measuredWidth = width
        return width
    }

    /**
     * Uses the top-level drawable's current child and the view's size, so an unlaid view falls
     * back to the drawable's intrinsic size.
     */
    open fun getBitmap(): Bitmap {
        return drawableToBitmap(hierarchy.topLevelDrawable.current, width, height)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops any pending sized load; after reattachment a new set call is needed for it to run.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
        sizeListener = null
    }

    /**
     * Reuses existing rounding params so circle mode or corner radii set earlier are kept.
     */
    open fun setBorder(width: Float, colorId: Int) {
        var roundingParams = hierarchy.roundingParams
        if (roundingParams == null) {
            roundingParams = RoundingParams()
        }
        roundingParams.setBorder(colorId, width)
        hierarchy.roundingParams = roundingParams
    }

    open fun setDefaultImageResId(resId: Int) {
        // Resource lookup errors are swallowed, leaving the previous placeholder.
        try {
            hierarchy.setPlaceholderImage(ResourceUtil.getDrawable(resId), GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE)
        } catch (e: Exception) {
        }
    }

    open fun setFailureImage(resId: Int) {
        try {
            hierarchy.setFailureImage(ResourceUtil.getDrawable(resId), GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE)
        } catch (e: Exception) {
        }
    }

    open fun setForceStaticImage(force: Boolean) {
        forceStaticImage = force
    }

    /**
     * Ends in the Uri override, so this load is neither resized nor sized first.
     */
    fun setImageURI(uri: Uri?, isAspectRatioEnabled: Boolean) {
        aspectRatioEnabled = isAspectRatioEnabled
        setImageURI(uri)
    }

    /**
     * Plain URL load with no resize options or blur; force reloads even an already loaded URL.
     */
    @JvmOverloads
    open fun setImageUrl(url: String?, force: Boolean = false) {
        setImageUrlWithResizeOpt(url, null, 0, force)
    }

    @JvmOverloads
    open fun setImageUrlWithResizeOpt(url: String?, resizeOptions: ResizeOptions?, radius: Int = 0, force: Boolean = false) {
        loadResizedImage(if (url != null) Uri.parse(url) else null, resizeOptions, radius, force)
    }

    open fun setIsAsCircle(isAsCircle: Boolean) {
        val hierarchy = hierarchy ?: return
        val roundingParams = hierarchy.roundingParams
        // With no rounding params yet, passing false has nothing to turn off.
        if (roundingParams == null) {
            if (isAsCircle) {
                hierarchy.roundingParams = RoundingParams().apply { setRoundAsCircle(true) }
            }
        } else {
            roundingParams.setRoundAsCircle(isAsCircle)
            hierarchy.roundingParams = roundingParams
        }
    }

    open fun setProgressBarImage(resId: Int) {
        try {
            setProgressBarImage(ResourceUtil.getDrawable(resId))
        } catch (e: Exception) {
        }
    }

    open fun setProgressBarImage(drawable: Drawable?) {
        try {
            hierarchy.setProgressBarImage(drawable, GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE)
        } catch (e: Exception) {
        }
    }

    /**
     * Routes every Uri load, including SimpleDraweeView's own overloads, through loadImage with no
     * blur.
     */
    override fun setImageURI(uri: Uri?, callerContext: Any?) {
        loadImage(uri, callerContext, 0)
    }

    open fun setImageUrl(url: String?, radius: Int) {
        setImageUrlWithResizeOpt(url, null, radius, false)
    }

    /**
     * The listener remains registered for all later loads on this view.
     */
    open fun setImageUrl(url: String?, listener: ImageLoadListener) {
        imageLoadListener = listener
        setImageUrl(url)
    }
}
