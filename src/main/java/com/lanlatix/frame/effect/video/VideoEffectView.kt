/*
 * Plays a video effect inside this frame, choosing between two players for each request. play
 * checks the file off the UI thread with hasVapBox, then hands off to playAnimVideo (AnimView) or
 * playNormalVideo (WPVideoView). Each child player is created lazily on its first use, then reused
 * and resized on later plays. The shared job field holds the most recent coroutine, which is
 * cancelled on detach, stop and release. Outcomes reach the caller's PlayListener as onComplete or
 * onError.
 */
package com.lanlatix.frame.effect.video

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.effect.base.BaseEffect
import app.effect.listener.PlayListener
import app.effect.video.VideoEffectEntity
import app.log.ILogger
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.effect.view.EffectRenderer
import com.lanlatix.frame.util.BitmapUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.runOnUiThread
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "tag_effect_view_video"
/**
 * Reported from play when the entity is not a VideoEffectEntity; ERROR_CODE_INTERNAL covers every
 * start or playback failure in either player.
 */
private const val ERROR_CODE_PARAM = 100
private const val ERROR_CODE_INTERNAL = 102
/**
 * An entity loop equal to this value means repeat forever; any other value, positive counts
 * included, is played as a single run.
 */
private const val LOOP_INFINITE = -1

class VideoEffectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), EffectRenderer {

    private var animView: AnimView? = null
    private var videoView: WPVideoView? = null
    private var job: Job? = null
    override val logger: ILogger?
        get() = super.logger

    /**
     * Only VISIBLE reads as true, so an INVISIBLE view also reports false; setting false uses
     * GONE, which takes the view out of layout.
     */
    override var isVisibility: Boolean
        get() = visibility == View.VISIBLE
        set(value) {
            visibility = if (value) View.VISIBLE else View.GONE
        }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    /**
     * Cancels a pending coroutine so it cannot add or configure child views after the frame has
     * left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
    }

    /**
     * The animation player is stopped rather than paused, while the normal video player is paused.
     */
    override fun pause() {
        animView?.stopPlay()
        videoView?.pause()
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    /**
     * Reaches only players that already exist; a player created later takes entity.mute when play
     * starts it.
     */
    override fun setMute(value: Boolean) {
        super.setMute(value)
        animView?.setMute(value)
        videoView?.setMute(value)
    }

    /**
     * The file check runs on the worker pool, and the branch after it runs back on the UI
     * dispatcher, so both play helpers touch views on the UI thread.
     */
    override fun play(entity: BaseEffect<out EffectRenderer>?, listener: PlayListener?) {
        when (entity) {
            is VideoEffectEntity -> {
                job = CoroutineScope(Dispatcher.UI).launch {
                    // VAP files carry an alpha channel and are played by AnimView
                    val isVapVideo = withContext(Dispatcher.WENEXT_THREAD_POOL) {
                        hasVapBox(entity.path)
                    }
                    if (isVapVideo) {
                        playAnimVideo(entity, listener)
                    } else {
                        playNormalVideo(entity, listener)
                    }
                }
            }
            else -> listener?.onError(ERROR_CODE_PARAM)
        }
    }

    private fun playNormalVideo(entity: VideoEffectEntity, listener: PlayListener?) {
        // Launches a second coroutine and stores it in job, replacing the one started by play.
        job = CoroutineScope(SupervisorJob() + Dispatcher.UI).launch {
            // Reusing the current params means a repeat play resizes the existing view; the cast
            // to the frame's LayoutParams is what allows gravity to be set.
            val params = (videoView?.layoutParams
                ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) as LayoutParams
            if (entity.width != null && entity.height != null) {
                params.width = entity.width
                params.height = entity.height
            } else {
                // Fit the video to the screen width, keeping its aspect ratio
                withContext(Dispatcher.WENEXT_THREAD_POOL) {
                    val imageSize = BitmapUtil.getImageSize(entity.path)
                    val screenWidth = ScreenUtil.getScreenWidth()
                    val width = imageSize.first ?: 0
                    val height = imageSize.second ?: 0
                    val listViewImgWidth = if (width == 0) screenWidth else width
                    val listViewImgHeight = if (height == 0) ScreenUtil.getScreenHeight() else height
                    // Scales height by screenWidth / width: a 720x1280 video on a 1080-wide screen
                    // gives 1280 * 1080 / 720 = 1920. If both sizes read as 0, the result is just
                    // the screen height.
                    params.height = listViewImgHeight * screenWidth / listViewImgWidth
                    params.width = screenWidth
                }
            }
            // Gravity is set only when the view is first added, and it carries over because later
            // plays reuse the same params object.
            if (videoView == null) {
                videoView = WPVideoView(context)
                videoView?.setLogger(logger)
                params.gravity = Gravity.CENTER
                addView(videoView, params)
            } else {
                videoView?.layoutParams = params
            }

            videoView?.setOnPreparedListener { mp ->
                try {
                    videoView?.alpha = 1f
                    videoView?.visibility = View.VISIBLE
                    // Loop -1 turns on MediaPlayer looping; any other value plays once.
                    mp.isLooping = entity.loop == LOOP_INFINITE
                    mp.start()
                } catch (e: Exception) {
                    logger?.logE(TAG, "play, MediaPlayer start exception:$e")
                    listener?.onError(ERROR_CODE_INTERNAL)
                }
            }

            videoView?.setOnErrorListener { _, what, extra ->
                logger?.logE(TAG, "play error:$what,$extra")
                listener?.onError(ERROR_CODE_INTERNAL)
                // Detaches all three listeners before returning, so this failed playback raises no
                // further callbacks.
                release()
                false
            }

            // release runs before onComplete, so a play started from inside onComplete stores a
            // new job that this release cannot cancel.
            videoView?.setOnCompletionListener {
                release()
                listener?.onComplete()
            }
            videoView?.setMute(entity.mute)
            videoView?.setVideoPath(entity.path)
            // Stays transparent until the player is prepared
            videoView?.alpha = 0f
            videoView?.visibility = View.VISIBLE
        }

    }

    private fun playAnimVideo(entity: VideoEffectEntity, listener: PlayListener?) {
        if (animView == null) {
            animView = AnimView(context)
        }
        animView?.setMute(entity.mute)
        val params = (animView?.layoutParams
            ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) as LayoutParams
        // A missing width or height fills the frame on that axis.
        params.width = entity.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        params.height = entity.height ?: ViewGroup.LayoutParams.MATCH_PARENT
        if (animView?.parent == null) {
            params.gravity = Gravity.CENTER
            addView(animView, params)
        } else {
            animView?.layoutParams = params
        }

        animView?.visibility = View.VISIBLE
        if (entity.loop == LOOP_INFINITE) {
            animView?.setLoop(Int.MAX_VALUE)
        } else {
            animView?.setLoop(0)
        }

        animView?.setScaleType(entity.scaleType)
        animView?.setFetchResource(entity.fetchResource)
        // Completion and failure are posted to the UI thread before they touch the view or the
        // caller's listener.
        val animListener = object : IAnimListener {
            override fun onVideoConfigReady(config: AnimConfig): Boolean {
                return super.onVideoConfigReady(config)
            }

            override fun onVideoStart() {
                logger?.logI(TAG, "onVideoStart")
            }

            // Left empty on purpose, since per-frame rendering needs no handling here.
            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {

            }

            override fun onVideoComplete() {
                logger?.logI(TAG, "onVideoComplete")
                runOnUiThread {
                    animView?.visibility = View.GONE
                    listener?.onComplete()
                }
            }

            override fun onVideoDestroy() {
                logger?.logI(TAG, "onVideoDestroy")
            }

            override fun onFailed(errorType: Int, errorMsg: String?) {
                logger?.logE(TAG, "play error,errorType:$errorType, errorMsg:$errorMsg")
                runOnUiThread {
                    listener?.onError(ERROR_CODE_INTERNAL)
                }
            }
        }
        // The temporary listener ignores every callback except onVideoDestroy. stopPlay triggers
        // that callback, which installs animListener and starts the new file, so the caller never
        // gets callbacks from the old animation.
        if (animView?.isRunning() == true) {
            // Start the new animation only after the running one has been torn down
            animView?.setAnimListener(object : IAnimListener {
                override fun onVideoConfigReady(config: AnimConfig): Boolean {
                    return super.onVideoConfigReady(config)
                }

                override fun onVideoStart() {
                }

                override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                }

                override fun onVideoComplete() {
                }

                override fun onVideoDestroy() {
                    logger?.logI(TAG, "onVideoDestroy")
                    animView?.setAnimListener(animListener)
                    animView?.startPlay(File(entity.path))
                }

                override fun onFailed(errorType: Int, errorMsg: String?) {
                }
            })
            animView?.stopPlay()
        } else {
            animView?.setAnimListener(animListener)
            animView?.startPlay(File(entity.path))
        }
    }

    /**
     * The frame is hidden first, then both players are torn down and the job is cancelled, so
     * neither player stays visible or running.
     */
    override fun stop() {
        logger?.logI(TAG, "stop")
        visibility = View.GONE
        release()
        clearAnimVideo()
        job?.cancel()
    }

    /**
     * Clearing the listeners keeps a stopped playback from reporting errors or completion to an
     * earlier PlayListener.
     */
    private fun release() {
        videoView?.visibility = View.GONE
        videoView?.stopPlayback()
        videoView?.setOnPreparedListener(null)
        videoView?.setOnErrorListener(null)
        videoView?.setOnCompletionListener(null)
        job?.cancel()

    }

    /**
     * Detaches the listener and fetch resource set in playAnimVideo after stopping, so the next
     * play must configure them again.
     */
    private fun clearAnimVideo() {
        animView?.visibility = View.GONE
        animView?.stopPlay()
        animView?.setAnimListener(null)
        animView?.setFetchResource(null)
    }
}
