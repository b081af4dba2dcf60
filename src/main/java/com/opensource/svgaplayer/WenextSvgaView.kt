/*
 * An SVGAImageView that loads SVGA content through a controller kept in a SvgaDraweeHolder. Each
 * setAsset, setUri, setFile, setUrl or setRequest call builds a new SvgaDraweeController from an
 * SvgaRequestBuilder, using the current controller and the view's width. It then hands that
 * controller to the holder, by default through a posted message. Window attach, temporary detach
 * and visibility events are forwarded to the holder. setSvgaDrawable, the SvgaDrawableTarget entry
 * point, receives the final drawable, applies the view's volume to it and starts it when autoPlay
 * is set. In debuggable configurations a red overlay and a long-press dialog show the checker's
 * results.
 */
package com.opensource.svgaplayer

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import com.opensource.svgaplayer.checker.SVGACheckDialog
import com.opensource.svgaplayer.control.SVGAManager
import com.opensource.svgaplayer.control.SvgaDrawableTarget
import com.opensource.svgaplayer.control.SvgaDraweeController
import com.opensource.svgaplayer.control.SvgaDraweeHolder
import com.opensource.svgaplayer.control.SvgaHolderFactory
import com.opensource.svgaplayer.control.SvgaLogger
import com.opensource.svgaplayer.control.SvgaRequest
import com.opensource.svgaplayer.control.SvgaRequestBuilder
import com.opensource.svgaplayer.control.SvgaRequestFactory
import log.Logger
import app.svga.TextDrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import app.ui.extensions.findBaseActivity
import app.graphics.Supplier2
import app.graphics.UriUtils
import java.io.File

open class WenextSvgaView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyle: Int = 0)
    : SVGAImageView(context, attrs, defStyle), SvgaDrawableTarget {
    /**
     * Set by the first initController call, so later calls from the init block or from loadAttrs
     * return early.
     */
    private var controllerInitialized = false

    private var controller: SvgaDraweeHolder? = null

    init {
        // In layout-editor edit mode no controller is created, and the attach and detach overrides
        // below skip their work.
        if (!isInEditMode) {
            initController(context)
        }
    }

    private fun initController(context: Context) {
        if (controllerInitialized) {
            return
        }
        controllerInitialized = true
        controller = SvgaHolderFactory.createHolder(context, this)
        // The long-press checker dialog is registered only when both debuggable and
        // enableSvgaChecker are on.
        SVGAManager.run {
            if (sConfig.debuggable && sConfig.enableSvgaChecker) {
                setOnLongClickListener {
                    showCheckDialog()
                    return@setOnLongClickListener true
                }
            }
        }
    }

    /**
     * Returns null while no holder exists.
     */
    private fun getController(): SvgaDraweeController? {
        return controller?.getController()
    }

    private fun setController(controller: SvgaDraweeController?) {
        this.controller?.setController(controller)
    }


    /**
     * When true, the new controller is applied in a runnable posted to the view's message queue
     * instead of right away.
     */
    private var controllerByPost = true
    fun setControllerByPost(controllerByPost: Boolean) {
        this.controllerByPost = controllerByPost
    }

    fun setAsset(asset: String?, sampleScaleSupplier: Supplier2<SVGADynamicEntity>? = null,
                 logger: SvgaLogger? = null) {
        val request = SvgaRequestFactory.fromString(asset)
        loadRequest(request, sampleScaleSupplier, logger)
    }

    fun setUri(uri: Uri?, sampleScaleSupplier: Supplier2<SVGADynamicEntity>? = null,
               logger: SvgaLogger? = null) {
        val request = SvgaRequestFactory.fromUri(uri)
        loadRequest(request, sampleScaleSupplier, logger)
    }

    fun setFile(file: File?, sampleScaleSupplier: Supplier2<SVGADynamicEntity>? = null,
                logger: SvgaLogger? = null) {
        val request = SvgaRequestFactory.fromFile(file)
        loadRequest(request, sampleScaleSupplier, logger)
    }


    fun setUrl(url: String?, sampleScaleSupplier: Supplier2<SVGADynamicEntity>? = null,
               logger: SvgaLogger? = null) {
        // Works like loadRequest, except the request comes from a URL string. width is read at
        // call time, so it is 0 if the view has not been laid out yet.
        val controller = SvgaRequestBuilder()
            .setUriString(url)
            .setSampleScale(width)
            .setLogger(logger)
            .setConfigSupplier(sampleScaleSupplier)
            .setController(getController())
            .buildController(hashCode())
        submitController(controller)
    }

    fun submitController(controller: SvgaDraweeController?) {
        if (controllerByPost) {
            // Each runnable applies the controller it captured, and posted runnables run in order,
            // so with several quick calls the last one wins.
            post { setController(controller) }
        } else {
            setController(controller)
        }

    }

    fun setQuickRecycled(isEnabled: Boolean) {
        // The second argument tells the holder whether the view is VISIBLE right now.
        controller?.setPlaybackEnabled(isEnabled, visibility == View.VISIBLE)
    }



    /**
     * The setter clamps, so -0.5 becomes 0 and 2 becomes 1. The value is only read in
     * setSvgaDrawable, so a change affects the next drawable, not the one already shown.
     */
    var volume: Float = 1F
        set(value) {
            if (value < 0) {
                field = 0F
                return
            }
            if (value > 1) {
                field = 1F
                return
            }
            field = value
        }

    fun loadRequest(
        request: SvgaRequest?, sampleScaleSupplier: Supplier2<SVGADynamicEntity>?, logger: SvgaLogger?,
    ) {
        // The builder gets the current controller together with this view's hashCode, the same id
        // that appears in this view's log lines.
        val controller = SvgaRequestBuilder()
            .setRequest(request)
            .setSampleScale(width)
            .setLogger(logger)
            .setConfigSupplier(sampleScaleSupplier)
            .setController(getController())
            .buildController(hashCode())
        submitController(controller)
    }

    fun setRequest(requestBuilder: SvgaRequestBuilder) {
        // The caller's builder supplies the request and other options; only the sample scale is
        // set here, to the current width.
        val request = requestBuilder
            .setSampleScale(width)
            .buildController(hashCode())

        submitController(request)
    }

    open fun onAttach() {
        Logger.debug(
            "WenextSvgaView",
            "SvgaView(${hashCode()}), doAttach, width:$width, height:$height")
        controller?.onAttach3()
    }

    open fun onDetach() {
        Logger.debug("WenextSvgaView", "SvgaView(${hashCode()}), doDetach")
        controller?.onDetach3()
    }

    fun clearController() {
        controller?.setController(null)
    }


    /**
     * Window attach and temporary detach both go through these overridable hooks, so a subclass
     * can change attach and detach behaviour in one place.
     */
    open fun attachInternal() {
        onAttach()
    }

    open fun detachInternal() {
        onDetach()
    }


    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Passes true only when both the changed view, which may be an ancestor, and this view are
        // VISIBLE; for example, a GONE parent gives false.
        controller?.onVisibilityChange2(visibility == View.VISIBLE && this.visibility == View.VISIBLE)
    }

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        // Ending a temporary detach counts as an attach, so the holder resumes just as on
        // onAttachedToWindow.
        attachInternal()
    }

    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        // Starting a temporary detach counts as a detach, so the holder stops as on
        // onDetachedFromWindow.
        detachInternal()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) {
            return
        }
        detachInternal()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        attachInternal()
    }

    override fun loadSource(source: String) {
        // Sources that UriUtils judges to be network URIs go through setUrl; anything else is
        // treated as an asset string.
        if (UriUtils.isNetworkUri(Uri.parse(source))) {
            setUrl(source)
        } else {
            setAsset(source)
        }
    }

    override fun loadAttrs(a: TypedArray, context: Context) {
        // Creates the controller here as well, since setQuickRecycled needs it and initController
        // ignores repeat calls. The quick_recycle attribute falls back to the configured
        // quickRecycled value.
        initController(context)
        setQuickRecycled(a.getBoolean(R.styleable.SVGAImageView_quick_recycle, SVGAManager.sConfig.quickRecycled))
        super.loadAttrs(a, context)
    }

    fun updateOverlay(videoItem: SVGAVideoEntity?) {
        if (!SVGAManager.sConfig.debuggable) {
            return
        }

        // Cleared first, so the previous warning is removed even when the new item is null or
        // passes the check.
        overlay.clear()
        videoItem ?: return
        val config = videoItem.checkResult ?: return
        // The warning is drawn only when the fps check or the frame check fails.
        if (config.isFpsValid && config.isFrameValid()) {
            return
        }
        val textDrawable = TextDrawable()
        // Semi-transparent red.
        val color = Color.parseColor("#7fff0000")
        textDrawable.setColor(color)
        // The bounds are fixed to the size at this moment and do not follow later resizes.
        textDrawable.setBounds(0, 0, width, height)
        overlay.add(textDrawable)
    }

    fun showCheckDialog() {
        if (!SVGAManager.sConfig.debuggable || !SVGAManager.sConfig.enableSvgaChecker) {
            return
        }
        (drawable as? SVGADrawable)?.let {
            // Nothing happens unless the drawable is an SVGADrawable and an activity is found for
            // this view.
            val activity = findBaseActivity() ?: return
            val dialog = SVGACheckDialog()
            dialog.setResult(it.videoItem.checkResult)
            dialog.show(activity.supportFragmentManager, "SVGACheckDialog")
        }
    }

    override fun setSvgaDrawable(drawable: SVGADrawable?) {
        // 设置最终绘图的Drawable
        Logger.debug(
            "WenextSvgaView",
            "SvgaView(${hashCode()}) set final drawable ,isNull = ${drawable == null}"
        )
        // A null drawable clears playback and removes the debug overlay.
        if (drawable == null) {
            clear()
            updateOverlay(null)
        }
        // The view's volume is applied to the video item before it is displayed.
        drawable?.videoItem?.setVolume(volume)
        super.setImageDrawable(drawable)

        drawable?.also {
            // The overlay is refreshed only on the autoPlay path; without autoPlay, the overlay
            // left from earlier stays as it was.
            if (autoPlay) {
                startAnimation()
                updateOverlay(it.videoItem)
            }
        }
    }

    companion object
}
