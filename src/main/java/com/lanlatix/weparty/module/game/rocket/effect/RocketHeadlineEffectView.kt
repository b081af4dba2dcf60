/*
 * Renders a rocket headline effect as a frame holding a single RocketHeadlineView. The effect
 * framework attaches and detaches it through addToParent and removeFromParent, then calls play
 * with a RocketHeadlineEffect. play slides the headline in from one screen edge, holds it, slides
 * it out the opposite side, and only then reports completion. stop cancels the animation and hides
 * the headline.
 */
package com.lanlatix.weparty.module.game.rocket.effect

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import com.lanlatix.frame.effect.view.EffectRenderer
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.module.game.rocket.view.RocketHeadlineView
import app.common.lazyNone
import app.effect.base.BaseEffect
import app.effect.listener.PlayListener
import app.ui.extensions.setGone
import app.ui.extensions.setVisible

@Keep
class RocketHeadlineEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr), EffectRenderer {

    private val screenWidth by lazyNone {
        ScreenUtil.getScreenWidth()
    }

    companion object {
        /**
         * 110 seconds, used as the default timeoutMs of RocketHeadlineEffect.
         */
        const val EFFECT_VIEW_TIME_OUT = 110 * 1000L
    }

    /**
     * Built during init through addView. At that point headlineOpListener is still null, so a
     * listener only reaches the headline through the setter below.
     */
    private val curHeadlineView: RocketHeadlineView by lazyNone {
        RocketHeadlineView(context).also {
            it.setKeepTime(10 * 1000L)
            it.headlineOpListener = headlineOpListener
        }
    }

    init {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(curHeadlineView, -1, -2)
    }

    var headlineOpListener: HeadlineOpListener? = null
        set(value) {
            field = value
            // The headline view already exists, so later listeners are handed on to it
            curHeadlineView.headlineOpListener = value
        }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun isVisibility(): Boolean = visibility == VISIBLE

    override fun setVisibility(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    override fun pause() {
    }

    override fun play(effect: BaseEffect<out EffectRenderer>?, listener: PlayListener?) {
        // A null effect, or any effect that is not a RocketHeadlineEffect, fails with error code
        // 100, and nothing plays.
        val notify = (effect as? RocketHeadlineEffect)?.levelUpgradeNotify
        if (notify == null) {
            listener?.onError(100)
            return
        }
        // Starts one screen width off to the right, or off to the left when isSpecialRom() is
        // true. For example, a width of 1080 gives 1080f or -1080f, and the exit goes to the
        // negated value.
        val transX = if (ScreenUtil.isSpecialRom()) -screenWidth.toFloat() else screenWidth.toFloat()
        curHeadlineView.setVisible()
        curHeadlineView.translationX = transX
        curHeadlineView.bindNotify(notify)
        // Slide in, stay for the keep time, then slide out to the opposite side
        curHeadlineView.animate()
            .translationX(0f)
            .setDuration(300L)
            .withEndAction {
                // No property is animated here, so this 10-second step only acts as a delay before
                // the exit slide.
                curHeadlineView.animate()
                    .setDuration(10 * 1000L)
                    .withEndAction {
                        curHeadlineView.animate()
                            .translationX(-transX)
                            .setDuration(300L)
                            .withEndAction {
                                listener?.onComplete()
                            }.start()
                    }.start()
            }.start()
    }

    override fun stop() {
        curHeadlineView.release()
        curHeadlineView.animate().cancel()
        curHeadlineView.setGone()
    }

}
