/*
 * MedalView shows a medal as a static image, an SVGA animation or an mp4 VAP animation, choosing
 * by the suffix of mediaType. setMedal stores the medal state, clears all children and routes to
 * one display path. The animated paths first show the static image as a placeholder, then load the
 * animation asynchronously and swap it in only if mediaType is unchanged, the view is attached and
 * visible, and autoplay is on. Attaching replays the stored state through refreshMedal, and
 * detaching stops playback and brings the image back. Child views are found by id or created
 * lazily.
 */
package com.lanlatix.weparty.medal.view

import resource.DownloadError
import app.common.Result2
import viewext.gone
import viewext.visible
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.effect.svga.getParser
import com.lanlatix.frame.effect.video.hasVapBox
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.JsonUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.medal.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.mix.Resource
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File
import java.net.URL
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.common.ApiError
import app.download.listener.TaskListener as TaskStateListener
import logging.Logger

class MedalView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IMedalView {
    /**
     * Read by the number-image lookups in the SVGA and VAP paths and replayed by refreshMedal.
     */
    private var medalId: Int = 0
    private var medalLevel: Int = 0
    /**
     * Besides choosing the display path, this acts as a token: async callbacks compare their URL
     * against it and drop results once setMedal has switched to another medium.
     */
    private var mediaType: String? = null
    private var vapFilePath: String? = null
    private var viewConfig: IMedalView.MedalViewConfig? = null
    private var autoPlay: Boolean = false
    private var imageUrl = ""

    override fun refreshMedal() {
        // Rebuilds from the stored fields, but always passes mediaAutoPlay as true, whatever the
        // last setMedal call received.
        setMedal(medalId, medalLevel, imageUrl, this.mediaType, autoPlay, true)
    }

    override fun setMedalViewConfig(medalViewConfig: IMedalView.MedalViewConfig) {
        this.viewConfig = medalViewConfig
    }

    /**
     * Looking up the id first reuses an existing child; because setMedal removes all children, the
     * first call after it creates a new one. addView runs before the cast because a fresh view has
     * no layoutParams until the FrameLayout assigns its own.
     */
    private fun getOrCreateImageView(): MedalImageView {
        return findViewById(R.id.medal_view_image) ?: MedalImageView(context).apply {
            id = R.id.medal_view_image
            this@MedalView.addView(this)
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                width = LayoutParams.MATCH_PARENT
                height = LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            }
        }
    }

    private fun getOrCreateSvgaView(): SVGAImageView {
        return findViewById(R.id.medal_view_svga) ?: SVGAImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            id = R.id.medal_view_svga
            this@MedalView.addView(this)
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                width = LayoutParams.MATCH_PARENT
                height = LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            }
        }
    }

    private fun getOrCreateVapView(): AnimView {
        return findViewById(R.id.medal_view_vap) ?: AnimView(context).apply {
            id = R.id.medal_view_vap
            setMute(true)
            // Loop count set to the largest Int so the animation keeps repeating.
            setLoop(Int.MAX_VALUE)
            setScaleType(ScaleType.FIT_CENTER)
            this@MedalView.addView(this)
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                width = LayoutParams.MATCH_PARENT
                height = LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            }
        }
    }

    private fun showImage(imageUrl: String, autoPlay: Boolean) {
        getOrCreateImageView().setMedal(imageUrl, medalId, medalLevel, autoPlay)
    }

    /**
     * The static image goes up first so something shows while the animation loads, or stays if it
     * never completes.
     */
    private fun showSvga(imageUrl: String, mediaType: String, mediaAutoPlay: Boolean) {
        val imageView = getOrCreateImageView()
        imageView.setMedal(imageUrl, medalId, medalLevel)
        // mediaType is used directly as the animation URL; onError leaves the placeholder image in
        // place.
        getParser().OooOoo(URL(mediaType), object : SVGAParser.ParseCallback {
            override fun onError() {
            }
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // The parameter shadows the field, so this compares the URL this request started
                // with against the latest one set on the view.
                if (mediaType != this@MedalView.mediaType) {
                    return
                }
                // Either check failing keeps the placeholder and never creates the SVGA view.
                if (!isMedalVisible()) return
                if (!mediaAutoPlay) return
                imageView.gone()
                val svgaView = getOrCreateSvgaView()
                svgaView.visible()
                val dynamic = createDrawer()
                // With no number image, the animation plays without a dynamic entity.
                svgaView.setImageDrawable(if (dynamic == null) {
                    SVGADrawable(videoItem)
                } else {
                    SVGADrawable(videoItem, dynamic)
                })
                svgaView.OooOOOo()
            }

            // Fills the animation's "number" slot with the medal's number image, if there is one
            private fun createDrawer(): SVGADynamicEntity? {
                // A result of 0 means no number drawable exists for this id and level, so no
                // dynamic entity is built. inScaled is false so the bitmap keeps its resource
                // pixel size without density scaling.
                val drawableId = MedalNumberRes.getDrawableId(medalId, medalLevel)
                if (drawableId == 0) return null
                val dynamic = SVGADynamicEntity()
                val options = BitmapFactory.Options().apply {
                    inScaled = false
                }
                val bmp: Bitmap = BitmapFactory.decodeResource(resources, drawableId, options)
                dynamic.setDynamicImage(bmp, "number")
                return dynamic
            }

        })
    }

    private fun setVapView(imageUrl: String, vapUrl: String, autoPlay: Boolean) {
        val imageView = getOrCreateImageView()
        imageView.setMedal(imageUrl, medalId, medalLevel)
        // The download and the box check run on the pool; each check after them runs back on the
        // UI dispatcher, where the views are touched.
        CoroutineScope(Dispatcher.UI).launch {
            val downloadRlt = withContext(Dispatcher.WENEXT_THREAD_POOL) { downloadVap(vapUrl) }
            // A failed download leaves only the placeholder image.
            if (downloadRlt !is Result2.Success) return@launch
            val isVapVideo = withContext(Dispatcher.WENEXT_THREAD_POOL) {
                hasVapBox(downloadRlt.data)
            }
            // These checks run after the download returns, so a medal replaced, detached or hidden
            // in the meantime is not played.
            if (vapUrl != mediaType) return@launch
            if (!isMedalVisible()) return@launch
            if (!isVapVideo) return@launch
            // Recorded once the file is known to be a VAP video, even if autoplay then stops here.
            vapFilePath = downloadRlt.data
            if (!autoPlay) return@launch
            imageView.gone()
            val vapView = getOrCreateVapView()
            vapView.visible()
            vapView.setFetchResource(object : IFetchResource {

                // Only the "number" tag gets a bitmap, the same drawable the SVGA path uses; every
                // other image slot and every text slot receives null.
                override fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit) {
                    if (resource.tag == "number") {
                        val resId = MedalNumberRes.getDrawableId(medalId, medalLevel)
                        if (resId == 0) {
                            result.invoke(null)
                        } else {
                            val options = BitmapFactory.Options().apply {
                                inScaled = false
                            }
                            val bmp: Bitmap? = BitmapFactory.decodeResource(resources, resId, options)
                            result.invoke(bmp)
                        }
                    } else {
                        result.invoke(null)
                    }
                }

                override fun fetchText(resource: Resource, result: (String?) -> Unit) {
                    result.invoke(null)
                }

                // Recycles the bitmaps handed out by fetchImage when the player releases them.
                override fun releaseResource(resources: List<Resource>) {
                    for (res in resources) {
                        res.bitmap?.recycle()
                    }
                }
            })
            vapView.startPlay(File(downloadRlt.data))
        }
    }

    /**
     * Attachment is always required; a config can narrow visibility further through isVisibleTo.
     */
    private fun isMedalVisible(): Boolean {
        val viewConfig = viewConfig
        return if (viewConfig != null) {
            isAttachedToWindow && viewConfig.isVisibleTo(this)
        } else {
            isAttachedToWindow
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a config the medal is always refreshed
        if (viewConfig?.isReady() != false) {
            refreshMedal()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping here also restores the placeholder image for the next attach.
        stopPlay()
    }

    override fun setMedal(medalId: Int, medalLevel: Int, img: String, mediaType: String?, autoPlay: Boolean, mediaAutoPlay: Boolean) {
        this.medalId = medalId
        this.medalLevel = medalLevel
        this.imageUrl = img
        this.mediaType = mediaType
        this.autoPlay = autoPlay
        // Clearing children first means stale SVGA, VAP or image views never survive a medal
        // change.
        removeAllViews()
        // The order matters: autoPlay wins over any media, so autoPlay true with "a.svga" still
        // shows img. Otherwise "a.webp" shows the webp URL as the image, "a.svga" goes to SVGA,
        // "a.mp4" goes to VAP, and a null, empty or other suffix shows img. Matching is plain,
        // case-sensitive endsWith.
        when {
            autoPlay -> {
                showImage(img, true)
            }
            mediaType.isNullOrEmpty().not() && mediaType!!.endsWith("webp") ->  {
                showImage(mediaType, false)
            }
            mediaType.isNullOrEmpty().not() && mediaType!!.endsWith("svga") ->  {
                showSvga(img, mediaType, mediaAutoPlay)
            }
            mediaType.isNullOrEmpty().not() && mediaType!!.endsWith("mp4") -> {
                setVapView(img, mediaType, mediaAutoPlay)
            }
            else ->  {
                showImage(img, false)
            }
        }
    }

    override fun stopPlay() {
        // The SVGA view is only hidden and kept for reuse, while the VAP view is detached.
        val svgaView = findViewById<SVGAImageView>(R.id.medal_view_svga)
        if (svgaView != null) {
            svgaView.OooOo0()
            svgaView.gone()
        }
        val vapView = findViewById<AnimView?>(R.id.medal_view_vap)
        if (vapView != null) {
            vapView.stopPlay()
            // The VAP view loses its id and is removed, so the next mp4 playback builds a fresh
            // AnimView.
            vapView.id = View.NO_ID
            removeView(vapView)
        }
        val imageView = findViewById<View?>(R.id.medal_view_image)
        if (imageView != null) {
            imageView.visible()
        }
    }

    companion object {

    }

    private val saveDir: String
        get() = (FilePath.videoPath + File.separator).apply {
            FileUtils.ensureDirectory(this)
        }

    private fun getLocalPath(url: String): String {
        return saveDir + JsonUtils.hashKey(url) + "." + url.split(".").last()
    }

    private fun downloadAndShow(url: String, onSuccessCallback: ((String) -> Unit)?, onErrorCallback: ((DownloadError) -> Unit)?) {
        val path = getLocalPath(url)
        // A cached file reports success synchronously, without creating a task.
        if (FileUtils.fileExists(path)) {
            onSuccessCallback?.invoke(path)
            return
        }
        // The task id is the URL's hash key, the same one used in the file name.
        val task = Task(JsonUtils.hashKey(url), url, path)
        task.listeners.addListener(object : TaskStateListener {
            override fun onTaskFailed(task: Task, error: ApiError) {
                super.onTaskFailed(task, error)
                // Non-download errors are wrapped in a DownloadError carrying the original
                // message, so callers always receive one type.
                onErrorCallback?.invoke(error as? DownloadError ?: DownloadError(error.msg))
                Logger.e("MedalView", "addDownloadTask, task:$task, error:$error")
            }

            override fun onTaskComplete(task: Task) {
                super.onTaskComplete(task)
                onSuccessCallback?.invoke(path)
            }
        })
        App.instance.getDownloadService().addTask(task)
    }

    /**
     * Bridges the callback download into a suspend call that returns Success with the local path
     * or Failure with the error.
     */
    private suspend fun downloadVap(url: String): Result2<String> =
        suspendCancellableCoroutine { continuation ->
            downloadAndShow(url, {
                // The isActive check stops a cancelled or already-resumed continuation from being
                // resumed again.
                if (continuation.isActive) {
                    continuation.resume(Result2.Success(it))
                }
            }, {
                if (continuation.isActive) {
                    continuation.resume(Result2.Failure(it))
                }
            })
        }
}
