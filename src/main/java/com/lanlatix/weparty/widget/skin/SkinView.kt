/*
 * Shows a skin as a still image, an SVGA animation or a VAP video inside one FrameLayout, creating
 * each child view lazily and finding it again by id. Resource and style changes go through
 * setSkinResource and setSkinStyle into setMedia, which picks the player from the media URL and
 * passes the still image URL along. The stored skinResource, skinStyle and default drawable are
 * shared state, so changing any of them renders the view again. Attaching reapplies the stored
 * skin, and detaching stops and releases the animation views.
 */
package com.lanlatix.weparty.widget.skin

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.toResourceDrawable
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.effect.video.hasVapBox
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.skin.SkinModule
import com.opensource.svgaplayer.WenextSvgaView
import com.opensource.svgaplayer.control.SvgaLogger
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scaling.ImageScaleTypes
import skinresource.SkinResource
import image.DiffItem
import app.ui.extensions.isViewBindingValid
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import java.io.File

class SkinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Last resource passed to setSkinResource; reapplySkin replays it and setUrl clears it.
     */
    private var skinResource: SkinResource? = null

    private var defaultDrawable: Drawable? = null

    /**
     * Remembers the last id so that setDefaultResource skips reloading an unchanged drawable.
     */
    private var defaultResource: Int? = null

    private var staticImgScaleType: ImageScaleTypes.ScaleType = ImageScaleTypes.ScaleType.CENTER

    private var dynamicImgScaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER

    /**
     * Chooses which URL pair of the resource is shown; the XML value 0 maps to NORMAL and any
     * other value to SELECTED.
     */
    private var skinStyle = SkinResourceStatus.NORMAL

    /**
     * Pending VAP format check; it is cancelled before each new media request and on release, so a
     * slow check cannot start an outdated video.
     */
    private var vapCheckJob: Job? = null

    /**
     * Runs after the property initialisers above, so the defaults already exist when XML values
     * overwrite them.
     */
    init {
        initAttributes(context, attrs)
    }

    /**
     * Still-image path: drops both animation views, shows the image, and falls back to the default
     * drawable for a null or empty URL.
     */
    private fun setImageView(imgUrl: String?) {
        vapCheckJob?.cancel()
        findViewById<View>(R.id.skin_view_svga)?.let { removeView(it) }
        findViewById<View>(R.id.skin_view_vap)?.let { removeView(it) }
        val imageView = getImageView()
        imageView.setVisible()
        if (!imgUrl.isNullOrEmpty()) {
            imageView.setImageURI(imgUrl)
        } else {
            imageView.setImageDrawable(defaultDrawable)
        }
    }

    /**
     * Shows imgUrl as a still and plays vapUrl over it once a background check finds a VAP box in
     * the local file; with isPlay false the check still runs but nothing is shown.
     */
    fun setVapView(imgUrl: String?, vapUrl: String?, isPlay: Boolean) {
        findViewById<View>(R.id.skin_view_svga)?.let { removeView(it) }
        val imageView = getImageView()
        val vapView = getVapView()

        if (!imgUrl.isNullOrEmpty()) {
            imageView.setVisible()
            imageView.setImageURI(imgUrl)
        } else {
            imageView.setGone()
            imageView.setImageDrawable(defaultDrawable)
        }
        vapView.setGone()

        // Only the path part of the URI is used as a local file; a parse failure or an empty path
        // leaves just the still image.
        val path = try {
            val vapFile = Uri.parse(vapUrl)
            val vapPath = vapFile.path
            if (vapPath.isNullOrEmpty()) {
                throw IllegalStateException("vap file path is null")
            } else {
                vapPath
            }
        } catch (e: Exception) {
            return
        }
        vapCheckJob?.cancel()
        // The file is read on the worker pool, and the result comes back on the UI dispatcher so
        // that views are touched on that thread.
        vapCheckJob = CoroutineScope(Dispatcher.UI).launch {
            val isVap = withContext(Dispatcher.WENEXT_THREAD_POOL) {
                hasVapBox(path)
            }
            // The view can be detached while the check runs, and this scope is not tied to any
            // lifecycle, so this guard stops playback into a detached view.
            if (!isAttached()) {
                return@launch
            }
            if (isVap) {
                if (!isPlay) {
                    return@launch
                }
                vapView.setVisible()
                vapView.startPlay(File(path))
                // With a still image present, the video hides itself on completion so the image
                // shows again; without one, the video view is left as it is.
                if (!imgUrl.isNullOrBlank()) {
                    vapView.setAnimListener(SkinVapListener(vapView))
                }
            }
        }
    }

    /**
     * Reuses the child with id skin_view_image or creates it with the static scale type, using
     * FIT_CENTER when that type has no ImageView equivalent.
     */
    fun getImageView(): NetworkImageView {
        return findViewById<NetworkImageView>(R.id.skin_view_image) ?: run {
            NetworkImageView(context).apply {
                id = R.id.skin_view_image
                scaleType = ImageScaleTypes.toImageViewScaleType(staticImgScaleType) ?: ImageView.ScaleType.FIT_CENTER
                hierarchy = GenericDraweeHierarchyBuilder(resources)
                    .setActualImageScaleType(staticImgScaleType)
                    .setPlaceholderImageScaleType(staticImgScaleType)
                    .build()
                addView(this)
                // addView has just assigned default FrameLayout params, so the cast holds; the
                // child is then made to fill its parent and is centred.
                layoutParams = (layoutParams as LayoutParams).apply {
                    width = LayoutParams.MATCH_PARENT
                    height = LayoutParams.MATCH_PARENT
                    gravity = Gravity.CENTER
                }
            }
        }
    }

    /**
     * Lazily created SVGA child that plays once and uses the dynamic scale type.
     */
    fun getSvgaView(): WenextSvgaView {
        return findViewById<WenextSvgaView>(R.id.skin_view_svga) ?: run {
            WenextSvgaView(context).apply {
                loops = 1
                scaleType = dynamicImgScaleType
                id = R.id.skin_view_svga
                addView(this)
                layoutParams = (layoutParams as LayoutParams).apply {
                    width = LayoutParams.MATCH_PARENT
                    height = LayoutParams.MATCH_PARENT
                    gravity = Gravity.CENTER
                }
            }
        }
    }

    fun getVapView(): AnimView {
        return findViewById<AnimView>(R.id.skin_view_vap) ?: run {
            AnimView(context).apply {
                id = R.id.skin_view_vap
                setMute(true)
                setScaleType(ScaleType.getScaleTypeBy(dynamicImgScaleType) ?: ScaleType.FIT_CENTER)
                autoDismiss(false)
                // The qualified receiver makes SkinView the parent of the new AnimView.
                this@SkinView.addView(this)
                layoutParams = (layoutParams as LayoutParams).apply {
                    width = LayoutParams.MATCH_PARENT
                    height = LayoutParams.MATCH_PARENT
                    gravity = Gravity.CENTER
                }
            }
        }
    }

    fun isAttached(): Boolean {
        return isAttachedToWindow
    }

    /**
     * Reads defaultImage, skinStyle and both scale-type indices from XML; in the layout editor it
     * returns at once, so the field defaults stay and no child is created.
     */
    fun initAttributes(context: Context, attrs: AttributeSet?) {
        if (isInEditMode) return
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SkinView, 0, 0
        )
        defaultDrawable = typedArray.getDrawable(R.styleable.SkinView_defaultImage)
        // 设置默认的皮肤显示位置
        val style = typedArray.getInt(R.styleable.SkinView_skinStyle, 0)
        skinStyle = if (style == 0) {
            SkinResourceStatus.NORMAL
        } else {
            SkinResourceStatus.SELECTED
        }
        // 设置静态图片实际显示时候的 ScaleType
        val staticImgScaleIndex = typedArray.getInt(R.styleable.SkinView_skinStaticImgScaleType, -1)
        // The attribute indexes staticImgScaleTypes from 0 to 12; for example, 6 selects
        // CENTER_CROP, and -1 means the attribute was not set.
        if (staticImgScaleIndex >= 0) {
            staticImgScaleType = staticImgScaleTypes[staticImgScaleIndex]
        }

        // 设置动态图实际显示时候的 ScaleType
        val dynamicImgScaleIndex = typedArray.getInt(R.styleable.SkinView_skinDynamicImgScaleType, -1)
        // The dynamic index has already been read, so the array can be recycled before it is used;
        // an index of 3 maps to FIT_CENTER in dynamicImgScaleTypes (0 to 7).
        typedArray.recycle()
        if (dynamicImgScaleIndex >= 0) {
            dynamicImgScaleType = dynamicImgScaleTypes[dynamicImgScaleIndex]
        }
        // During construction skinResource is still null, so this calls setMedia(null, null) and
        // setImageView, which shows the default drawable.
        setDefaultDrawable(defaultDrawable)
    }

    /**
     * The current skin is shown at once, and each later entity from the LiveData replaces it while
     * the owner is active.
     */
    fun observeSkin(owner: LifecycleOwner, skinData: SkinEntityStore) {
        // 先设置默认资源
        setSkinResource(SkinModule.getSkinResource(skinData.resourceType))
        // 再监听皮肤变化进行替换
        skinData.entities.observe(owner, SkinObserver {
            setSkinResource(it.resource)
        })
    }

    /**
     * Works like setVapView for SVGA, but without a format check: isPlay becomes autoPlay, and the
     * view is shown as soon as a path is found.
     */
    fun setSvgaView(imgUrl: String?, svgaUrl: String?, isPlay: Boolean) {
        vapCheckJob?.cancel()
        findViewById<View>(R.id.skin_view_vap)?.let { removeView(it) }
        val imageView = getImageView()
        val svgaView = getSvgaView()

        if (!imgUrl.isNullOrEmpty()) {
            imageView.setVisible()
            imageView.setImageURI(imgUrl)
        } else {
            imageView.setGone()
            imageView.setImageDrawable(defaultDrawable)
        }
        svgaView.setGone()

        // A null or empty SVGA URL leaves only the still image, or nothing if imgUrl was empty
        // too.
        if (svgaUrl.isNullOrEmpty()) return

        val svgaPath = try {
            val svgaFile = Uri.parse(svgaUrl)
            val path = svgaFile.path
            if (path.isNullOrEmpty()) {
                throw IllegalStateException("svga file path is null")
            } else {
                path
            }
        } catch (e: Exception) {
            return
        }
        svgaView.autoPlay = isPlay
        svgaView.setVisible()
        if (!imgUrl.isNullOrBlank()) {
            // With a still image underneath, the SVGA view hides itself when it finishes.
            svgaView.callback = SkinSvgaCallback(svgaView)
        }
        // Load errors hide the SVGA view, but only while this view is attached and its binding is
        // still valid.
        svgaView.setFile(File(svgaPath), null, object : SvgaLogger {
            override fun logError(message: String?, throwable: Throwable?) {
                if (isAttached() && this@SkinView.isViewBindingValid()) {
                    svgaView.setGone()
                }
            }

            override fun logEvent(message: String?, diffItem: DiffItem?) {
                if (isAttached()) {
                    this@SkinView.isViewBindingValid()
                }
            }
        })
    }

    /**
     * Replays the stored resource with the current style, and does nothing when no resource was
     * set.
     */
    fun reapplySkin() {
        skinResource?.let {
            setSkinResource(it)
        }
    }

    /**
     * Cancels a pending VAP check, hides the SVGA view, stops and removes the VAP view, and makes
     * the image view visible again.
     */
    fun releaseViews() {
        vapCheckJob?.cancel()
        findViewById<WenextSvgaView>(R.id.skin_view_svga)?.let { svgaView ->
            svgaView.OooOooO()
            svgaView.setGone()
        }
        findViewById<AnimView>(R.id.skin_view_vap)?.let { vapView ->
            vapView.stopPlay()
            vapView.id = View.NO_ID
            removeView(vapView)
        }
        findViewById<View>(R.id.skin_view_image)?.let { imageView ->
            imageView.setVisible()
        }
    }

    /**
     * Chooses the player by substring, testing mp4 first: "a.svga.mp4" goes to VAP and "b.svga"
     * goes to SVGA, while anything else, including null, shows imgUrl as a still.
     */
    fun setMedia(imgUrl: String?, mediaUrl: String?) {
        if (!mediaUrl.isNullOrEmpty() && mediaUrl.contains("mp4")) {
            setVapView(imgUrl, mediaUrl, true)
        } else if (!mediaUrl.isNullOrEmpty() && mediaUrl.contains("svga")) {
            setSvgaView(imgUrl, mediaUrl, true)
        } else {
            setImageView(imgUrl)
        }
    }

    /**
     * Restores the media that releaseViews stopped on the last detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        reapplySkin()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseViews()
    }

    /**
     * Renders the stored skin again so that an image with no URL picks up the new fallback.
     */
    fun setDefaultDrawable(drawable: Drawable?) {
        defaultDrawable = drawable
        setSkinResource(skinResource)
    }

    fun setDefaultResource(@DrawableRes resId: Int) {
        // A repeated nonzero id is skipped, while zero always reloads.
        if (resId == 0 || defaultResource != resId) {
            defaultResource = resId
            defaultDrawable = resId.toResourceDrawable()
            setSkinResource(skinResource)
        }
    }

    /**
     * A null type keeps the current style; for example, setSkinResource(r) with SELECTED stored
     * shows r.selectedUrl and r.selectedFile.
     */
    fun setSkinResource(resource: SkinResource?, type: SkinResourceStatus? = null) {
        skinResource = resource
        setSkinStyle(type ?: skinStyle)
    }

    fun setSkinStyle(style: SkinResourceStatus) {
        skinStyle = style
        // Any other status value is stored as the style but leaves the views unchanged.
        when (skinStyle) {
            SkinResourceStatus.NORMAL -> {
                setMedia(skinResource?.normalUrl, skinResource?.normalFile)
            }
            SkinResourceStatus.SELECTED -> {
                setMedia(skinResource?.selectedUrl, skinResource?.selectedFile)
            }
            else -> {}
        }
    }

    /**
     * Clears the stored skin, so reapplySkin does nothing after a reattach; the one URL serves as
     * both still image and media, so "x.svga" plays as SVGA and is also loaded as the still.
     */
    fun setUrl(url: String?) {
        skinResource = null
        setMedia(url, url)
    }

    /**
     * These arrays are indexed by the XML scale-type attributes, so their order sets the meaning
     * of each index.
     */
    companion object {
        private val staticImgScaleTypes = arrayOf(
            ImageScaleTypes.ScaleType.FIT_XY, ImageScaleTypes.ScaleType.FIT_START,
            ImageScaleTypes.ScaleType.FIT_CENTER, ImageScaleTypes.ScaleType.FIT_END,
            ImageScaleTypes.ScaleType.CENTER, ImageScaleTypes.ScaleType.CENTER_INSIDE,
            ImageScaleTypes.ScaleType.CENTER_CROP, ImageScaleTypes.ScaleType.FOCUS_CROP,
            ImageScaleTypes.ScaleType.FIT_BOTTOM_START, ImageScaleTypes.ScaleType.FIT_X,
            ImageScaleTypes.ScaleType.FIT_Y, ImageScaleTypes.ScaleType.FIT_TOP,
            ImageScaleTypes.ScaleType.FIT_BOTTOM
        )

        private val dynamicImgScaleTypes = arrayOf(
            ImageView.ScaleType.MATRIX, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE
        )
    }
}
