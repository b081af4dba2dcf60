// Stand-in for the qgame (VAP) animation player's view (com.tencent.qgame.animplayer.AnimView). No VAP decoder
// or renderer is available here: the view draws nothing, and every start reports a failure to its listener,
// on the main thread, so callers take their error path.
package com.tencent.qgame.animplayer

import android.content.Context
import android.content.res.AssetManager
import android.util.AttributeSet
import android.view.View
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File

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

    /** Whether the view hides itself when a play ends (nothing plays here, so it only keeps the setting). */
    var dismissesWhenDone: Boolean = true
        private set

    fun autoDismiss(enable: Boolean) {
        dismissesWhenDone = enable
    }

    /** The app's source of the replaceable layers' images and texts (nothing plays here, so none is asked). */
    var fetchResource: IFetchResource? = null
        private set

    fun setFetchResource(resource: IFetchResource?) {
        fetchResource = resource
    }

    private var pendingFailure: Runnable? = null

    /** Nothing plays here, so no animation is ever running. */
    fun isRunning(): Boolean = false

    fun startPlay(file: File) {
        stopPlay()
        val failure = Runnable { listener?.onFailed(ERROR_NO_PLAYER, "no VAP player: ${file.name}") }
        pendingFailure = failure
        post(failure)
    }

    fun startPlay(assetManager: AssetManager, assetsPath: String) {
        stopPlay()
        val failure = Runnable { listener?.onFailed(ERROR_NO_PLAYER, "no VAP player: $assetsPath") }
        pendingFailure = failure
        post(failure)
    }

    fun stopPlay() {
        pendingFailure?.let { removeCallbacks(it) }
        pendingFailure = null
    }

    companion object {
        const val ERROR_NO_PLAYER = -1
    }
}
