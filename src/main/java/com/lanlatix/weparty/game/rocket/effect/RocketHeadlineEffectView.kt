/*
 * Shows a rocket headline as a playable effect: it hosts one RocketHeadlineView, and each play
 * binds the request's headline and runs a chained slide-in, hold and slide-out on it. When the
 * last phase ends it reports completion to the listener. stop cancels the chain and hides the
 * view. The view is reused across plays, so each play first resets its visibility and starting
 * offset.
 */
package com.lanlatix.weparty.game.rocket.effect

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanlatix.frame.effect.view.EffectRenderer as EffectPlayer
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.game.rocket.view.RocketHeadlineView
import effectcallback.EffectCallback
import app.effect.base.BaseEffect as EffectRequest
import app.effect.listener.PlayListener
import viewext.invisible as viewInvisible
import viewext.visible as viewVisible

/**
 * 火箭头条
 */
class RocketHeadlineEffectView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle), EffectPlayer {

    private val screenWidth by lazy { ScreenUtil.getScreenWidth() }

    private val curHeadlineView by lazy {
        RocketHeadlineView(context)
            .apply {
                // This matches the 10000 ms hold used in play.
                keepTime = 10000
            }
    }

    companion object {

        /**
         * 特效超时时间
         */
        const val EFFECT_VIEW_TIME_OUT = 110000L
    }

    init {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(curHeadlineView, -1, -2)
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override var isVisibility: Boolean
        get() = visibility == VISIBLE
        set(isVisible) {
            // Hiding uses GONE rather than INVISIBLE, so this view gives up its layout space.
            visibility = if (isVisible) VISIBLE else GONE
        }

    override fun play(request: EffectRequest<out EffectPlayer>?, callback: PlayListener?) {
        // A null request returns without calling either onError or onComplete.
        request ?: return
        val headline = (request as? RocketHeadlineEffect)?.headline
        if (headline == null) {
            // This covers both a request of another type and a RocketHeadlineEffect whose headline
            // is null.
            callback?.onError(100)
        } else {
            // 左右切换
            val offset = if (ScreenUtil.isRtl()) -screenWidth.toFloat() else screenWidth.toFloat()
            curHeadlineView.viewVisible()
            curHeadlineView.translationX = offset
            curHeadlineView.bindNotification(headline)
            // There are three 300 / 10000 / 300 ms phases, about 10.6 s in total. The middle phase
            // changes no property and only delays.
            curHeadlineView
                .animate()
                .translationX(0f)
                .setDuration(300L)
                .withEndAction {
                    // 中心蛰伏
                    curHeadlineView
                        .animate()
                        .setDuration(10000L)
                        .withEndAction {
                            // 最后滑出去
                            curHeadlineView
                                .animate()
                                .translationX(-offset)
                                .setDuration(300L)
                                .withEndAction {
                                    callback?.onComplete()
                                }
                                .start()
                        }
                        .start()
                }
                .start()
        }
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun stop() {
        curHeadlineView.showHeadline()
        // Cancelling skips any pending withEndAction, so onComplete is never called for an
        // interrupted play. translationX stays where it was until the next play resets it.
        curHeadlineView.animate().cancel()
        curHeadlineView.viewInvisible()
    }

    /**
     * Pausing does nothing. A running animation keeps going.
     */
    override fun pause() {}
}
