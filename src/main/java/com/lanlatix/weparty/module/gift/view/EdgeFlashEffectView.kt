/*
 * Shows one edge-flash effect inside a FrameLayout, choosing a child player by the URL's suffix:
 * an image view for webp and any unknown suffix, an SVGA view for svga, and a VAP AnimView for
 * mp4. setEffectUrl stores its parameters, clears existing children and then dispatches. Each
 * player is created on first use and found again by its fixed view id. An mp4 is downloaded to a
 * local path keyed by the URL's md5 and checked for a VAP box off the UI thread. It plays only if
 * the URL is still current and the view is attached and visible.
 */
package com.lanlatix.weparty.module.gift.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.common.ApiError
import app.common.Result2
import app.download.listener.TaskListener
import app.log.Logger2
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.effect.video.hasVapBox
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.util.ensureDirectoryByPath
import com.lanlatix.frame.util.fileExistsByPath
import com.lanlatix.frame.util.md5
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.storage.file.FilePath
import com.opensource.svgaplayer.WenextSvgaView
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class EdgeFlashEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "EdgeFlashEffectView"
    }

    // 效果素材url
    private var effectUrl: String? = null

    // 素材播放次数
    private var loops: Int = 1

    // 是否自动播放
    private var autoPlay: Boolean = true

    // 缩放ImageView类型
    private var scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER

    private var forceReload: Boolean = true

    // 下载目录
    private fun getSaveDir(): String {
        // The returned directory always ends with a separator, so getVapSavePath can append a file
        // name directly; the directory is ensured on every lookup.
        val rootPath = FilePath.videoPath + File.separator
        ensureDirectoryByPath(rootPath)
        return rootPath
    }

    // 设置图片播放器
    private fun setImageView(url: String) {
        val imageView = getImageView()
        // Loads the stored effectUrl rather than the parameter; the only caller, setEffectUrl,
        // assigns the same value to effectUrl before calling.
        imageView.setImageUrl(effectUrl)
    }

    // 获取图片播放器
    private fun getImageView(): NetworkImageView {
        // 检查是否已存在
        val imageView = findViewById<NetworkImageView>(R.id.edge_flash_effect_view_image)
        // Reusing the child with the image id keeps repeated calls from stacking views; the scale
        // type is applied only when the view is first created.
        if (imageView != null) {
            return imageView
        }

        val newImageView = NetworkImageView(context)
        newImageView.id = R.id.edge_flash_effect_view_image
        newImageView.scaleType = scaleType
        addView(newImageView)
        // addView gives the child FrameLayout.LayoutParams, so this cast holds; the params are
        // then set to fill the parent and center the view.
        val lp = (newImageView.layoutParams as LayoutParams)
        lp.width = LayoutParams.MATCH_PARENT
        lp.height = LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.CENTER
        newImageView.layoutParams = lp
        return newImageView
    }

    // 下载素材到本地
    private fun downloadVap(url: String, onSuccess: ((String) -> Unit)? = null, onError: ((ApiError) -> Unit)? = null) {
        // 检查是否已存在
        val filePath = getVapSavePath(url)
        // A file already at the md5-named path counts as a finished download and is reported at
        // once, without checking its contents.
        if (fileExistsByPath(filePath)) {
            onSuccess?.invoke(filePath)
            return
        }

        // Using the URL's md5 as the task id gives the same URL the same id and the same target
        // path.
        val taskId = url.md5()
        val downloadTask = Task(taskId, url, filePath).apply {
            listeners.add(object : TaskListener {
                override fun onTaskComplete(task: Task) {
                    super.onTaskComplete(task)
                    onSuccess?.invoke(filePath)
                }

                override fun onTaskFailed(task: Task, error: ApiError) {
                    super.onTaskFailed(task, error)
                    onError?.invoke(error)
                    Logger2.error(TAG, "addDownloadTask, task:${task}, error:${error}")
                }
            })
        }
        App.instance.getDownloadService().addTask(downloadTask)
    }

    private suspend fun downloadVapAwait(url: String): Result2<String> {
        // Turns the callback download into a suspend call; the isActive checks stop a resume after
        // cancellation.
        return suspendCancellableCoroutine { continuation ->
            downloadVap(url, onSuccess = {
                if (continuation.isActive) {
                    continuation.resume(Result2.Success(it))
                }
            }, onError = {
                if (continuation.isActive) {
                    continuation.resume(Result2.Failure(it))
                }
            })
        }
    }

    // 获取下载后的保存路径
    private fun getVapSavePath(url: String): String {
        return getSaveDir() + url.md5() + "." + url.split(".").last()
    }

    // 获取svga播放器
    private fun getSvgaView(autoPlay: Boolean): WenextSvgaView {
        val svgaView = findViewById<WenextSvgaView>(R.id.edge_flash_effect_view_svga)
        if (svgaView != null) {
            return svgaView
        }

        // autoPlay, scaleType and loops are applied only here, at creation.
        val newSvgaView = WenextSvgaView(context)
        newSvgaView.autoPlay = autoPlay
        newSvgaView.scaleType = scaleType
        newSvgaView.loops = loops
        newSvgaView.id = R.id.edge_flash_effect_view_svga
        addView(newSvgaView)
        val lp = (newSvgaView.layoutParams as LayoutParams)
        lp.width = LayoutParams.MATCH_PARENT
        lp.height = LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.CENTER
        newSvgaView.layoutParams = lp
        return newSvgaView
    }

    // 获取vap播放器
    private fun getVapView(): AnimView {
        val vapView = findViewById<AnimView>(R.id.edge_flash_effect_view_vap)
        if (vapView != null) {
            return vapView
        }

        val vapAnimView = AnimView(context)
        vapAnimView.id = R.id.edge_flash_effect_view_vap

        vapAnimView.setLoop(loops)
        vapAnimView.setMute(true)
        // Zero or negative loops means endless play: for loops = 0, the earlier setLoop(0) is
        // replaced by Int.MAX_VALUE.
        if (loops <= 0) vapAnimView.setLoop(Int.MAX_VALUE)
        // Maps the ImageView scale type to the VAP one, falling back to FIT_CENTER when there is
        // no match.
        vapAnimView.setScaleType(ScaleType.getScaleTypeBy(scaleType) ?: ScaleType.FIT_CENTER)
        this.addView(vapAnimView)

        val lp = vapAnimView.layoutParams as LayoutParams
        lp.width = LayoutParams.MATCH_PARENT
        lp.height = LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.CENTER
        vapAnimView.layoutParams = lp
        return vapAnimView
    }

    private fun isAttachedAndVisible(): Boolean {
        return this.isAttachedToWindow && visibility == VISIBLE
    }

    // 设置vap播放器
    // 先下载，下载后判断与view绑定的信息，再设置播放数据源
    private fun setVapView(vapUrl: String, autoPlay: Boolean?) {
        // Each call launches in a new scope on the UI dispatcher; the download and the box check
        // run on the pool, and view work resumes on the UI dispatcher.
        CoroutineScope(Dispatcher.UI).launch {
            val downloadRlt = withContext(Dispatcher.WENEXT_THREAD_POOL) {
                downloadVapAwait(vapUrl)
            }
            // A failed download leaves the view empty, because setEffectUrl has already cleared
            // it.
            if (downloadRlt !is Result2.Success) {
                return@launch
            }
            val isVapVideo = withContext(Dispatcher.WENEXT_THREAD_POOL) {
                hasVapBox(downloadRlt.data)
            }
            // A later setEffectUrl may replace the URL during the download. If an mp4 A is
            // followed by a webp B, A's result is dropped here.
            if (vapUrl != effectUrl) {
                Logger2.info(TAG, "setVapView return, vapUrl($vapUrl) != effectUrl($effectUrl)")
                return@launch
            }
            if (!isAttachedAndVisible()) {
                return@launch
            }

            // A downloaded file without a VAP box is not shown by any player.
            if (isVapVideo) {
                // Only an explicit false skips playback; null is treated as play.
                if (autoPlay != null && !autoPlay) {
                    return@launch
                }
                val vapView = getVapView()
                vapView.setVisible()
                vapView.startPlay(File(downloadRlt.data))
            }
        }
    }

    // 设置svga播放器
    private fun setSvgaView(url: String, autoPlay: Boolean?) {
        val svgaView = getSvgaView(autoPlay ?: true)
        svgaView.setVisible()
        svgaView.setUrl(url)
    }

    // 重新加载效果
    private fun reloadEffect() {
        // Replays the stored parameters; forceReload is not passed, so it is reset to its default
        // of true.
        setEffectUrl(effectUrl, loops, autoPlay, scaleType)
    }

    // 清空效果，释放资源
    fun clearEffect() {
        // 释放资源
        releaseViews()

        // 清空view
        removeAllViews()
    }

    // 释放资源
    fun releaseViews() {
        // 销毁svga播放器
        findViewById<WenextSvgaView>(R.id.edge_flash_effect_view_svga)?.apply {
            // The SVGA view is stopped and hidden but stays a child.
            stopAnimation()
            this.setGone()
        }

        // 销毁vap播放器
        findViewById<AnimView>(R.id.edge_flash_effect_view_vap)?.apply {
            // The VAP view is stopped, its id is cleared and it is removed, so the next getVapView
            // creates a new one.
            stopPlay()
            id = View.NO_ID
            this@EdgeFlashEffectView.removeView(this)
        }

        // 重设ImageView
        findViewById<View>(R.id.edge_flash_effect_view_image)?.apply {
            // The image view is not removed here, only made visible again.
            this.setVisible()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Detaching stopped the players, so attaching rebuilds the effect from the stored state.
        reloadEffect()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        releaseViews()
    }

    /**
     * Sets the current effect and starts it. Loops of zero or less makes VAP play endlessly; for
     * SVGA the value is passed on unchanged.
     */
    fun setEffectUrl(
        url: String?,
        loops: Int,
        autoPlay: Boolean = true,
        scaleType: ImageView.ScaleType,
        forceReload: Boolean = true
    ) {
        this.effectUrl = url
        this.loops = loops
        this.autoPlay = autoPlay
        this.scaleType = scaleType
        this.forceReload = forceReload

        // 释放所有已存在的效果视图
        clearEffect()

        // Children were already cleared, so a null or empty URL leaves the view blank.
        if (url.isNullOrEmpty()) {
            return
        }

        when {
            // The suffix match is case-sensitive and sees any query string, so "a.mp4?x=1" falls
            // through to the image view.
            url.endsWith("webp") -> {
                setImageView(url)
            }

            url.endsWith("svga") -> {
                setSvgaView(url, autoPlay)
            }

            url.endsWith("mp4") -> {
                setVapView(url, autoPlay)
            }

            else -> {
                setImageView(url)
            }
        }
    }
}
