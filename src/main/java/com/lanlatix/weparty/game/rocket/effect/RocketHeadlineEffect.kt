/*
 * Wraps one upgrade push as an effect for the effect framework. The framework gets the path, a
 * timeout taken from RocketHeadlineEffectView, and a factory for that view. The optional callback
 * hears about completion, looping and errors.
 */
package com.lanlatix.weparty.game.rocket.effect

import android.content.Context
import android.util.AttributeSet
import app.effect.base.BaseEffect
import app.effect.listener.PlayListener
import rocketdata.RocketProgressNotify
import effectcallback.EffectCallback

/** A rocket's progress on the headline runway, played by a RocketHeadlineEffectView. */
class RocketHeadlineEffect(
    override val path: String,
    val headline: RocketProgressNotify,
    private val callback: EffectCallback? = null
) : BaseEffect<RocketHeadlineEffectView>() {

    override val timeoutMS: Long = RocketHeadlineEffectView.EFFECT_VIEW_TIME_OUT

    /**
     * Without a callback there is no play listener; with one, each event is passed straight
     * through, error code included.
     */
    override val playListener: PlayListener? = callback?.let {
        object : PlayListener {
            override fun onComplete() = it.onComplete()

            override fun onInfiniteLoop() = it.onInfiniteLoop()

            override fun onError(code: Int) = it.onError(code)
        }
    }

    override fun createEffectView(ctx: Context, set: AttributeSet?, defStyleAttr: Int): RocketHeadlineEffectView =
        RocketHeadlineEffectView(ctx, set, defStyleAttr)
}
