/*
 * Shows one reused treasure headline that slides in from off screen, stays for ten seconds, then
 * slides out and reports completion to the listener. The headline child is created and attached
 * once, when the container is built. Each play rebinds that child and restarts its animation
 * chain. stop cancels the chain and hides the child, so the next play has to make it visible
 * again.
 */
package com.lanlatix.weparty.headline.effect

import app.common.LazyFactory
import viewext.gone
import viewext.visible
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanlatix.frame.effect.view.EffectRenderer as EffectPlayer
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.headline.view.GiftTreasureHeadline
import app.effect.base.BaseEffect as EffectRequest
import app.effect.listener.PlayListener
import effectcallback.EffectCallback
import headline.GiftTreasureEffect as GiftTreasureEffectRequest

class GiftTreasureHeadlineEffectView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Read once, on first access, and then used as the slide distance for every play.
     */
    private val screenWidth by LazyFactory.create {
        ScreenUtil.getScreenWidth()
    }

    /**
     * One child is reused for every play rather than being rebuilt each time.
     */
    private val curHeadlineView by LazyFactory.create {
        GiftTreasureHeadline(context)
    }

    init {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(curHeadlineView, -1, -2)
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    /**
     * Only a GiftTreasureEffectRequest that carries treasureInfo is played; anything else is
     * reported through onError and starts no animation.
     */
    override fun play(request: EffectRequest<out EffectPlayer>?, callback: PlayListener?) {
        val req = request as? GiftTreasureEffectRequest
        val data = req?.treasureInfo
        if (data == null) {
            callback?.onError(100)
            return
        }
        // Start off-screen on the side the headline slides in from
        val startX = if (ScreenUtil.isRtl()) -screenWidth.toFloat() else screenWidth.toFloat()
        // A prior stop() leaves the child GONE, so it must be made visible before reuse.
        curHeadlineView.visible()
        curHeadlineView.translationX = startX
        curHeadlineView.bindData(data)
        // Slide in, hold, then slide out to the opposite side
        curHeadlineView.animate().translationX(0f).setDuration(300).withEndAction {
            // This step changes no property, so it only waits 10000 ms. For example, in LTR with a
            // width of 1080 the child moves 1080 → 0, holds, then moves to -1080.
            curHeadlineView.animate().setDuration(10000).withEndAction {
                curHeadlineView.animate().translationX(-startX).setDuration(300).withEndAction {
                    callback?.onComplete()
                }.start()
            }.start()
        }.start()
    }

    override fun pause() {

    }

    override fun stop() {
        curHeadlineView.dismissEffect()
        // Cancelling a ViewPropertyAnimator skips its end actions, so after stop the rest of the
        // chain and onComplete never run.
        curHeadlineView.animate().cancel()
        curHeadlineView.gone()
    }


    override fun setMute(mute: Boolean) {
        super.setMute(mute)
    }

    /**
     * false maps to GONE rather than INVISIBLE, so the view also gives up its layout space.
     */
    override var isVisibility: Boolean
        get() = getVisibility() == View.VISIBLE
        set(visibility) {
            super.setVisibility(if (visibility) View.VISIBLE else View.GONE)
        }

    companion object
}
