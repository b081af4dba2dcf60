/*
 * A FrameLayout holding one full-size VideoEffectView that does all the playing. The effect system
 * adds this view to a parent, then play checks that the entity is a CarEffectRequest. It hands the
 * request's path, loop count and scale type to the inner view, muted when the request's mic is on.
 * Pause, stop and setMute go straight through to the inner view.
 */
package vapeffect

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.effect.base.BaseEffect
import app.effect.listener.PlayListener
import app.effect.video.VideoEffectEntity
import com.lanlatix.frame.effect.video.VideoEffectView
import com.lanlatix.frame.effect.view.EffectRenderer

/**
 * Plays a [CarEffectRequest] on a video effect view (VAP or plain video).
 */
class CarVapEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectRenderer {

    private val videoView = VideoEffectView(context)

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override var isVisibility: Boolean
        get() = visibility == View.VISIBLE
        set(value) {
            visibility = if (value) View.VISIBLE else View.GONE
        }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun play(entity: BaseEffect<out EffectRenderer>?, listener: PlayListener?) {
        // Any other entity, or null, gets ERROR_CODE_PARAM on the listener, and nothing plays.
        val request = entity as? CarEffectRequest
        if (request == null) {
            listener?.onError(ERROR_CODE_PARAM)
            return
        }
        videoView.isVisibility = true
        // Loop comes from the request: 1 without repeat, LOOP_INFINITE for a loopCount of 0 or
        // less, else loopCount; e.g. repeat with a loopCount of 3 plays three times.
        videoView.play(
            VideoEffectEntity(
                path = request.url,
                loop = request.loop,
                scaleType = request.scaleType,
                mute = request.micEnabled
            ),
            listener
        )
    }

    override fun pause() {
        videoView.pause()
    }

    override fun stop() {
        videoView.stop()
    }

    override fun setMute(isMute: Boolean) {
        videoView.setMute(isMute)
    }

    companion object {
        private const val ERROR_CODE_PARAM = 100
    }
}
