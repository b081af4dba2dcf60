/*
 * Plays one video in a StyledPlayerView with ExoPlayer and ties the player's lifetime to a
 * Lifecycle. The Builder copies the view (held weakly), the URI, the scaling mode, the repeat mode
 * and the play-when-ready flag into a new helper. observeLifecycle registers the helper, and from
 * then on the lifecycle callbacks create and release the player. On API 24 and above the player is
 * built in onStart and released in onStop. Below 24 this happens in onResume and onPause instead.
 * Each setup creates a fresh ExoPlayer from the stored settings.
 */
package com.lanlatix.frame.effect.exoplayer

import android.content.Context
import android.os.Build
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.lang.ref.WeakReference

/**
 * 用ExoPlayer播放视频
 *
 * 使用方式：
 *
 * <pre>
 * val exoPlayerHelper =
 *          ExoPlayerHelper
 *              .Builder(playerView)
 *              .setUri("url")
 *              .setPlayWhenReady(true)
 *              .setRepeatMode(Player.REPEAT_MODE_ALL)
 *              .build()
 * exoPlayerHelper.observeLifecycle(lifecycle)
 * </pre>
 *
 */
class ExoPlayerHelper : DefaultLifecycleObserver {

    /**
     * Held weakly so the helper does not keep the view alive; once the view is cleared,
     * setupPlayer returns without building anything.
     */
    private var viewRef: WeakReference<View> = WeakReference(null)
    private var uriString: String? = null
    private var videoScalingMode: Int? = null
    private var repeatMode: Int = Player.REPEAT_MODE_OFF
    private var playWhenReady: Boolean = true

    /**
     * Non-null only between a completed setupPlayer and the next releasePlayer; onResume checks
     * for null to decide whether a player still has to be built.
     */
    private var player: ExoPlayer? = null

    class Builder(private val targetView: View) {

        private var uri: String? = null
        private var videoScalingMode: Int? = null
        private var repeatMode: Int = Player.REPEAT_MODE_OFF
        private var playWhenReady: Boolean = true

        fun setUri(uri: String): Builder {
            this.uri = uri
            return this
        }

        fun setVideoScalingMode(@C.VideoScalingMode videoScalingMode: Int): Builder {
            this.videoScalingMode = videoScalingMode
            return this
        }

        fun setRepeatMode(@Player.RepeatMode repeatMode: Int): Builder {
            this.repeatMode = repeatMode
            return this
        }

        fun setPlayWhenReady(playWhenReady: Boolean): Builder {
            this.playWhenReady = playWhenReady
            return this
        }

        fun build(): ExoPlayerHelper {
            return ExoPlayerHelper()
                .also { helper ->
                    helper.viewRef = WeakReference(targetView)
                    helper.uriString = this.uri
                    helper.videoScalingMode = this.videoScalingMode
                    helper.repeatMode = this.repeatMode
                    helper.playWhenReady = this.playWhenReady
                }
        }
    }


    private fun releasePlayer() {
        player?.release()
        // Cleared after release so that a later onResume on API 24 and above builds a new player
        // instead of treating the released one as current.
        player = null
    }

    private fun getView(): View? {
        return viewRef.get()
    }

    private fun setupPlayer() {

        // Returns early, leaving player null, when the view has been collected or is not a
        // StyledPlayerView.
        val playerView = getView() as? StyledPlayerView ?: return

        val context: Context = playerView.context
        val player = ExoPlayer.Builder(context).build()
        playerView.player = player

        // With no URI, no media item is set before prepare is called.
        uriString?.apply {
            MediaItem.fromUri(this)
                .let { mediaItem ->
                    player.setMediaItem(mediaItem)
                }
        }

        videoScalingMode?.apply {
            player.videoScalingMode = this
        }

        player.playWhenReady = playWhenReady
        player.repeatMode = repeatMode
        player.prepare()

        // Assigned only after the player is fully configured, so the field stays null whenever
        // setup returned early.
        this.player = player
    }

    /**
     * Observe Activity's Lifecycle
     */
    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (Build.VERSION.SDK_INT < 24) {
            releasePlayer()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // On API 24 and above onStart normally builds the player first, so this branch builds one
        // only if player is still null at this point.
        if ((Build.VERSION.SDK_INT < 24 || player == null)) {
            setupPlayer()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Pairs with onStop; because this runs before onResume, the player is already non-null
        // there and no second player is built.
        if (Build.VERSION.SDK_INT >= 24) {
            setupPlayer()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        if (Build.VERSION.SDK_INT >= 24) {
            releasePlayer()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

}
