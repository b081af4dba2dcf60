package vapeffect

import android.content.Context
import android.util.AttributeSet
import app.effect.base.BaseEffect
import app.effect.base.IdGenerator
import app.effect.listener.PlayListener
import com.tencent.qgame.animplayer.util.ScaleType
import effectcallback.EffectCallback
import java.util.Locale

/**
 * A car's flash video (VAP) played from the local file at url. With repeat it plays loopCount times, or
 * until it is removed when loopCount is 0; without repeat it plays once. The sound is off while the
 * user's mic is on. Smaller priorities play first.
 */
class CarEffectRequest(
    val url: String,
    val repeat: Boolean,
    val loopCount: Int,
    val scaleType: ScaleType,
    val micEnabled: Boolean,
    priority: Int = 0,
    val callback: EffectCallback? = null
) : BaseEffect<CarVapEffectView>() {

    override val path: String
        get() = url

    override val loop: Int = if (!repeat) 1 else if (loopCount <= 0) LOOP_INFINITE else loopCount

    override val priority: String = String.format(Locale.ENGLISH, "%010d", priority) + IdGenerator.nextId()

    override val playListener: PlayListener = object : PlayListener {
        override fun onComplete() {
            callback?.onComplete()
        }

        override fun onInfiniteLoop() {
            callback?.onInfiniteLoop()
        }

        override fun onError(code: Int) {
            callback?.onError(code)
        }
    }

    override fun createEffectView(ctx: Context, set: AttributeSet?, defStyleAttr: Int): CarVapEffectView {
        return CarVapEffectView(ctx, set, defStyleAttr)
    }

    companion object {
        private const val LOOP_INFINITE = -1
    }
}
