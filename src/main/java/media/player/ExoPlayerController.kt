/*
 * Wraps an ExoPlayer attached to a PlayerView so that a lifecycle owner creates and frees it.
 * Builder collects the URI, start position, repeat mode, play-when-ready flag and listeners, and
 * build copies them into a new controller that holds the view weakly. After bindLifecycle
 * registers the controller, its callbacks call preparePlayer and releasePlayer: OooOO0 and OooO0oO
 * do so on API N and above, and onResume and onPause do so below N. onResume also prepares on any
 * API level when no player exists.
 */
package media.player

import Ooooo00.o000OO_2
import android.os.Build
import android.view.View
import androidx.annotation.OptIn
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import java.lang.ref.WeakReference

/**
 * exo播放控制器
 */
class ExoPlayerController : DefaultLifecycleObserver {

    /**
     * Null until preparePlayer creates a player and null again after releasePlayer, so callers
     * must null-check it.
     */
    var player: ExoPlayer? = null
        private set
    private var uri: String? = null
    private var startPosition: Int? = null
    private var repeatMode = Player.REPEAT_MODE_OFF
    private var playWhenReady = true
    var readyListener: (() -> Unit)? = null
    var errorListener: ((PlaybackException) -> Unit)? = null
    /**
     * The weak reference keeps the controller from holding the view alive; once the view is
     * collected, view returns null and preparePlayer does nothing.
     */
    private var viewRef: WeakReference<View?> = WeakReference(null)
    val view get() = viewRef.get()

    class Builder(val targetView: View) {
        private var uri: String? = null
        private var startPosition: Int? = null
        private var repeatMode = Player.REPEAT_MODE_OFF
        private var playWhenReady = true
        private var readyListener: (() -> Unit)? = null
        private var errorListener: ((PlaybackException) -> Unit)? = null

        /**
         * 设置播放连接
         */
        fun setUri(uri: String) = apply {
            this.uri = uri
        }

        /**
         * 设置开始位置
         */
        fun setStartPosition(startPosition: Int) = apply {
            this.startPosition = startPosition
        }

        /**
         * 设置重复模式, 默认[Player.REPEAT_MODE_OFF]
         */
        fun setRepeatMode(repeatMode: Int) = apply {
            this.repeatMode = repeatMode
        }

        /**
         * 设置是否准备好时开始播放
         */
        fun setPlayWhenReady(needPlayWhenReady: Boolean) = apply {
            playWhenReady = needPlayWhenReady
        }

        /**
         * readyListener 准备好时调用
         * errorListener 播放出错时调用
         */
        fun setListeners(
            readyListener: (() -> Unit)?,
            errorListener: ((PlaybackException) -> Unit)?,
        ) = apply {
            this.readyListener = readyListener
            this.errorListener = errorListener
        }

        /**
         * 构建控制器
         */
        fun build(): ExoPlayerController {
            // Every Builder field is copied, so values never set keep the same defaults the
            // controller declares (null URI and start position, repeat off, play when ready).
            return ExoPlayerController().apply {
                this.viewRef = WeakReference(targetView)
                this.uri = this@Builder.uri
                this.startPosition = this@Builder.startPosition
                this.repeatMode = this@Builder.repeatMode
                this.playWhenReady = this@Builder.playWhenReady
                this.readyListener = this@Builder.readyListener
                this.errorListener = this@Builder.errorListener
            }
        }
    }

    @OptIn(o000OO_2::class)
    private fun preparePlayer() {
        // Returns without a player when the view is gone or is not a PlayerView, which leaves
        // player null so a later onResume tries again.
        val playerView = view as? PlayerView ?: return

        player = ExoPlayer.Builder(playerView.context).OooO0o0().also { exoPlayer ->
            playerView.player = exoPlayer
            // A null uri or startPosition skips its call, so the player is prepared with nothing
            // set for that value.
            uri?.let { uri -> exoPlayer.OooOOO(MediaItem.fromUri(uri)) }
            startPosition?.let { exoPlayer.OooO00o(it) }

            exoPlayer.OooOOO0(playWhenReady)
            exoPlayer.setRepeatMode(repeatMode)
            exoPlayer.OooOo0O(object : Player.Listener {
                override fun OooOooo(playbackState: Int) {
                    super.OooOooo(playbackState)
                    // Clearing the listener after its first call makes readyListener run at most
                    // once per controller, even when the player is rebuilt after a release.
                    if (Player.STATE_READY == playbackState) {
                        readyListener?.invoke()
                        readyListener = null
                    }
                }

                override fun OoooO0O(error: PlaybackException) {
                    super.OoooO0O(error)
                    // errorListener is never cleared, so it runs for every error from every player
                    // this controller creates.
                    errorListener?.invoke(error)
                }
            })
            exoPlayer.prepare()
        }
    }

    /**
     * 绑定生命周期
     */
    fun bindLifecycle(lifecycle: Lifecycle) {
        // Nothing here creates a player until this is called, because preparePlayer runs only from
        // the lifecycle callbacks.
        lifecycle.OooO00o(this)
    }

    private fun releasePlayer() {
        player?.release()
        // Setting player to null lets the null check in onResume build a new player.
        player = null
    }

    override fun OooOO0(owner: LifecycleOwner) {
        super.OooOO0(owner)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            preparePlayer()
        }
    }

    override fun OooO0oO(owner: LifecycleOwner) {
        super.OooO0oO(owner)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The null check stops a second player being built on API N and above when OooOO0 has
        // already prepared one; below N, onPause has released the player, so each resume prepares
        // again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || player == null) {
            preparePlayer()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    companion object {

    }
}
