/*
 * Plays a global headline by building a new view for each request from the notify data, sliding it
 * in, holding it for five seconds, sliding it out and then removing it. The view comes from a
 * RoomContext builder, which also receives headlineOpListener, so that listener has to be set
 * before play to reach the view. Only the most recently built view is remembered, and stop acts on
 * that one.
 */
package com.lanlatix.weparty.headline.effect

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanlatix.frame.effect.view.EffectRenderer as EffectPlayer
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.headline.view.BaseHeadlineView
import app.effect.base.BaseEffect as EffectRequest
import app.effect.listener.PlayListener
import effectcallback.EffectCallback
import headline.HeadlineEffect as HeadlineEffectRequest
import listener.HeadlineOpListener
import headlinefactory.RoomContext

class GlobalHeadlineEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    /**
     * Captured once when the view is constructed and not refreshed on later plays.
     */
    private var screenWidth = ScreenUtil.getScreenWidth()

    /**
     * Each play overwrites this, so stop reaches only the latest headline.
     */
    private var curHeadlineView: BaseHeadlineView? = null

    var headlineOpListener: HeadlineOpListener? = null

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun play(request: EffectRequest<out EffectPlayer>?, callback: PlayListener?) {
        val req = request as? HeadlineEffectRequest
        val data = req?.headlineNotify
        if (data == null) {
            callback?.onError(100)
            return
        }
        // The builder may return null, and that case is reported just like missing data.
        val view = RoomContext().newHeadlineView(context).withHeadlineData(data)
            .withOpListener(headlineOpListener).build()
        if (view == null) {
            callback?.onError(100)
            return
        }
        curHeadlineView = view
        // Start off-screen on the side the headline slides in from
        val startX = if (ScreenUtil.isRtl()) -screenWidth.toFloat() else screenWidth.toFloat()
        // The offset is set before the view is added, so it never draws at x = 0 before the slide
        // starts.
        view.translationX = startX
        addView(view, LayoutParams(-1, -2))
        view.handleNotify(data)
        // Slide in, hold, then slide out to the opposite side
        view.animate().translationX(0f).setDuration(300).withEndAction {
            // An animation with no property change, used purely as a 5000 ms hold.
            view.animate().setDuration(5000).withEndAction {
                view.animate().translationX(-startX).setDuration(300).withEndAction {
                    // The view is detached before onComplete, so the container is empty when the
                    // listener runs.
                    removeView(view)
                    callback?.onComplete()
                }.start()
            }.start()
        }.start()
    }

    override fun pause() {

    }

    /**
     * The view is removed first, and then its pending end actions are cancelled, so neither the
     * later removal nor onComplete fires.
     */
    override fun stop() {
        curHeadlineView?.let {
            removeView(it)
            it.animate().cancel()
        }
    }


    override fun setMute(mute: Boolean) {
        super.setMute(mute)
    }

    override var isVisibility: Boolean
        get() = getVisibility() == View.VISIBLE
        set(visibility) {
            // Hidden maps to GONE, not INVISIBLE.
            super.setVisibility(if (visibility) View.VISIBLE else View.GONE)
        }
}
