// Stand-in for the Tencent effect player's view (com.tencent.tcmediax.tceffectplayer.api.TCEffectAnimView). No TC
// decoder or renderer is available here: the view draws nothing, and every start reports an error to its
// listener, on the main thread, so callers take their error path.
package com.tencent.tcmediax.tceffectplayer.api

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResource

class TCEffectAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    interface IAnimPlayListener {
        fun onPlayStart()
        fun onPlayEnd()
        fun onPlayError(error: Int)
    }

    private var listener: IAnimPlayListener? = null
    private var fetchResource: IFetchResource? = null
    var scaleType: TCEffectPlayerConstant.ScaleType? = null
        private set
    var loopCount: Int = 1
        private set
    var isMute: Boolean = false
        private set
    var isPaused: Boolean = false
        private set

    fun setPlayListener(listener: IAnimPlayListener?) {
        this.listener = listener
    }

    fun setFetchResource(resource: IFetchResource?) {
        fetchResource = resource
    }

    fun setScaleType(type: TCEffectPlayerConstant.ScaleType?) {
        scaleType = type
    }

    fun setLoopCount(count: Int) {
        loopCount = count
    }

    fun setMute(mute: Boolean) {
        isMute = mute
    }

    fun startPlay(path: String) {
        isPaused = false
        post { listener?.onPlayError(ERROR_NO_PLAYER) }
    }

    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }

    fun stopPlay(clear: Boolean) {
        isPaused = false
    }

    companion object {
        const val ERROR_NO_PLAYER = -1
    }
}
