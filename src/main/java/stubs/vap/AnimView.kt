// Stand-in for the qgame (VAP) animation player's view (com.tencent.qgame.animplayer.AnimView). It draws nothing: a
// start reads the file's vapc box (AnimConfigManager) and, when the file has one, plays its frames at its frame rate
// (config ready, start, each frame rendered, complete, destroy) on the main thread, as many times as its loop says; a
// file missing or with no vapc box reports a failure to the listener.
package com.tencent.qgame.animplayer

import android.content.Context
import android.content.res.AssetManager
import android.util.AttributeSet
import android.view.View
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File
import java.io.InputStream

class AnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var listener: IAnimListener? = null
    var scaleType: ScaleType = ScaleType.FIT_CENTER
        private set
    var loop: Int = 1
        private set
    var isMute: Boolean = false
        private set

    fun setAnimListener(listener: IAnimListener?) {
        this.listener = listener
    }

    fun setScaleType(type: ScaleType) {
        scaleType = type
    }

    fun setLoop(count: Int) {
        loop = count
    }

    fun setMute(mute: Boolean) {
        isMute = mute
    }

    /** Whether the view hides itself when a play ends (it draws nothing, so it only keeps the setting). */
    var dismissesWhenDone: Boolean = true
        private set

    fun autoDismiss(enable: Boolean) {
        dismissesWhenDone = enable
    }

    /** The app's source of the replaceable layers' images and texts (nothing is drawn, so none is asked). */
    var fetchResource: IFetchResource? = null
        private set

    fun setFetchResource(resource: IFetchResource?) {
        fetchResource = resource
    }

    /** The play running (its next frame), and a failure not yet reported. */
    private var pending: Runnable? = null
    private var pendingFailure: Runnable? = null

    fun isRunning(): Boolean = pending != null

    fun startPlay(file: File) = play(file.name) { file.inputStream() }

    fun startPlay(assetManager: AssetManager, assetsPath: String) = play(assetsPath) { assetManager.open(assetsPath) }

    private fun play(name: String, open: () -> InputStream) {
        stopPlay()
        val config = try { open().use { AnimConfigManager.parseVapc(it) } } catch (e: Exception) { null }
        if (config == null) {
            val failure = Runnable { pendingFailure = null; listener?.onFailed(ERROR_NO_VAPC, "not a VAP file: $name") }
            pendingFailure = failure
            post(failure)
            return
        }
        val frames = config.totalFrames.toLong() * loop.coerceAtLeast(1)
        val frameMs = if (config.fps > 0) 1000L / config.fps else 0L
        var frame = 0L
        val step = object : Runnable {
            override fun run() {
                if (frame < frames) {
                    listener?.onVideoRender((frame % config.totalFrames).toInt(), config)
                    frame++
                    postDelayed(this, frameMs)
                } else {
                    pending = null
                    listener?.onVideoComplete()
                    listener?.onVideoDestroy()
                }
            }
        }
        pending = step
        post {
            if (pending !== step) return@post
            if (listener?.onVideoConfigReady(config) == false) return@post stopPlay()
            listener?.onVideoStart()
            step.run()
        }
    }

    /** Stops the play; a running one ends with onVideoDestroy. */
    fun stopPlay() {
        pendingFailure?.let { removeCallbacks(it) }
        pendingFailure = null
        val running = pending ?: return
        removeCallbacks(running)
        pending = null
        listener?.onVideoDestroy()
    }

    companion object {
        /** The file is missing or has no vapc box. */
        const val ERROR_NO_VAPC = -1
    }
}
