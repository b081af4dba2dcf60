/*
 * Wraps a global broadcast notify as a headline runway effect, and adapts effect player reports
 * for the runway. HeadlineEffect carries the priority and the notify, and builds its view with the
 * op listener already attached. PlayCallback forwards completion, infinite loop and error codes to
 * an EffectCallback.
 */
package headline

import android.content.Context
import android.util.AttributeSet
import app.effect.base.BaseEffect
import app.effect.listener.PlayListener
import com.lanlatix.weparty.headline.effect.GlobalHeadlineEffectView
import effectcallback.EffectCallback
import headlinedata.HeadlineNotify
import listener.HeadlineOpListener

/** One global broadcast on the headline runway, played by a GlobalHeadlineEffectView. */
class HeadlineEffect(
    override val priority: String,
    notify: HeadlineNotify,
    private val opListener: HeadlineOpListener? = null,
    callback: EffectCallback? = null
) : BaseEffect<GlobalHeadlineEffectView>() {

    val headlineNotify: HeadlineNotify = notify

    override val path: String = ""

    /**
     * No callback means no play listener, so this effect's outcome goes unreported.
     */
    override val playListener: PlayListener? = callback?.let { PlayCallback(it) }

    /**
     * Each created view gets the same op listener; a null listener is set as is.
     */
    override fun createEffectView(ctx: Context, set: AttributeSet?, defStyleAttr: Int): GlobalHeadlineEffectView =
        GlobalHeadlineEffectView(ctx, set, defStyleAttr).also { it.headlineOpListener = opListener }
}

/** Hands an effect player's report on to the runway's EffectCallback. */
internal class PlayCallback(private val callback: EffectCallback) : PlayListener {
    override fun onComplete() = callback.onComplete()

    override fun onInfiniteLoop() = callback.onInfiniteLoop()

    /**
     * The player's error code is passed on unchanged.
     */
    override fun onError(code: Int) = callback.onError(code)
}
