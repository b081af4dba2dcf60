/*
 * Plays a wedding red packet headline as a full-width banner inside the effect player. The player
 * gives play an entity, and play reads that entity's notify, binds it to one reused headline view
 * and animates it across the screen, reporting onComplete at the end. stop releases the headline
 * view and cancels its animation. Clicks on the headline view are forwarded to this view's
 * headlineOpListener, which the entity sets at creation.
 */
package com.lanlatix.weparty.module.room.wedding

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.annotation.MainThread
import app.common.lazyNone
import app.effect.base.BaseEffect
import app.effect.listener.PlayListener
import app.log.ILogger
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.lanlatix.frame.effect.view.EffectRenderer
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.module.room.data.RoomNotifyType

@Keep
class WeddingRedPacketHeadlineEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectRenderer {

    var headlineOpListener: HeadlineClickListener? = null

    companion object {
        const val EFFECT_VIEW_TIME_OUT = 110_000L
    }

    /**
     * Read once on first use, so a later change in screen width is not picked up.
     */
    private val screenWidth by lazyNone {
        ScreenUtil.getScreenWidth()
    }

    private val curHeadlineView: WeddingRedPacketHeadlineView by lazyNone {
        WeddingRedPacketHeadlineView(context).apply {
            // Forward clicks to whatever listener is set on this effect view at click time
            headlineOpListener = object : HeadlineClickListener {
                override fun onHeadlineClick(type: RoomNotifyType?, bundle: Bundle?) {
                    this@WeddingRedPacketHeadlineEffectView.headlineOpListener?.onHeadlineClick(type, bundle)
                }
            }
        }
    }

    /**
     * Touching curHeadlineView here creates it, so the single child exists before any play call.
     */
    init {
        addView(curHeadlineView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun pause() {
    }

    /**
     * A null effect, or one of another type, ends at once with onError(100) and nothing is shown.
     */
    override fun play(effect: BaseEffect<out EffectRenderer>?, playListener: PlayListener?) {
        val headline = (effect as? WeddingRedPacketHeadlineEffectEntity)?.levelUpgradeNotify
        if (headline == null) {
            playListener?.onError(100)
            return
        }

        val isSpecial = ScreenUtil.isSpecialRom()
        // On a special ROM the banner enters from the left. Otherwise it enters from the right,
        // e.g. width 1080 starts at 1080 and leaves toward -1080.
        val startTranslationX = if (isSpecial) -screenWidth.toFloat() else screenWidth.toFloat()
        curHeadlineView.setVisible()
        curHeadlineView.translationX = startTranslationX
        curHeadlineView.bind(headline)
        // Slide in, stay for 10s, then slide out to the opposite side
        curHeadlineView.animate().translationX(0f).setDuration(300).withEndAction {
            // This animation changes no property, so it only holds the banner in place for 10
            // seconds before the exit.
            curHeadlineView.animate().setDuration(10_000).withEndAction {
                curHeadlineView.animate().translationX(-startTranslationX).setDuration(300).withEndAction {
                    playListener?.onComplete()
                }.start()
            }.start()
        }.start()
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun setVisibility(isVisible: Boolean) {
        visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * Cancelling the animator means the pending withEndAction runnables do not run, so onComplete
     * is not reported after stop.
     */
    override fun stop() {
        curHeadlineView.release()
        curHeadlineView.animate().cancel()
        curHeadlineView.setGone()
    }

    override fun isVisibility(): Boolean {
        return this.visibility == VISIBLE
    }

    @MainThread
    override fun pauseWithStopPlaying() {
        super.pauseWithStopPlaying()
    }

    override fun setMute(isMute: Boolean) {
        super.setMute(isMute)
    }

    override fun getLogger(): ILogger {
        return super.getLogger()
    }
}
