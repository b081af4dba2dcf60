/*
 * Renders emotion effects in a FrameLayout that holds one full-size EffectView and, when an item
 * asks for it, a dim square mask drawn beneath it. play accepts only EmotionEffectItem requests,
 * scales the inner view by the emotion's ratio, and passes a type-specific effect to EffectView.
 * The callback it passes notifies the item's callback first and the caller's second. Completion,
 * error and stop hide the mask, while showing it is deferred with post so that sizing uses the
 * laid-out width.
 */
package com.lanlatix.weparty.room.emotion.effect

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.frame.effect.view.EffectRenderer as EffectPlayer
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.emotion.data.EmotionType
import app.effect.base.BaseEffect as EffectRequest
import app.effect.listener.PlayListener
import effectcallback.EffectCallback

/**
 * [EffectPlayer]的表情效果实现
 */
class EmotionEffectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle), EffectPlayer {

    private val effectView by lazy { EffectView(context) }

    /**
     * Created on first use, and added to the layout only by showAvatarMask.
     */
    private val avatarMaskView by lazy {
        View(context).apply {
            background = DrawableBuilder().OooOoO().OooOoOO().Oooo000(ResourceUtil.getColor(R.color.color_80000000)).OooO0oO()
        }
    }

    init {
        addView(effectView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun hideAvatarMask() {
        avatarMaskView.visibility = View.GONE
    }

    fun showAvatarMask() {
        if (avatarMaskView.parent == null) {
            // Index 0 keeps the mask under the effect view, so the animation draws over it.
            addView(avatarMaskView, 0)
        }

        // Deferred so the mask is sized from this view's width after layout has run.
        post{
            layoutAvatarMask(this)
        }
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both report false.
     */
    override fun isVisibility(): Boolean {
        return visibility == View.VISIBLE
    }

    override fun pause() {
        effectView.pause()
    }

    override fun play(request: EffectRequest<out EffectPlayer>?, callback: PlayListener?) {
        // A null request returns without telling the callback.
        request ?: return
        val item = request as? EmotionEffectItem
        if (item == null) {
            callback?.onError(100)
            return
        }
        if (item.needsAvatarMask()) {
            showAvatarMask()
        }
        effectView.scaleX = item.emotionData().emotion().scaleRatio
        effectView.scaleY = item.emotionData().emotion().scaleRatio
        // The item's callback is told before the caller's, and an infinite loop leaves the mask
        // shown.
        val innerCallback = object : EffectCallback{
            override fun onComplete() {
                hideMaskOf(this@EmotionEffectView)
                item.callback()?.onComplete()
                callback?.onComplete()
            }

            override fun onError(errorCode: Int) {
                hideMaskOf(this@EmotionEffectView)
                item.callback()?.onError(errorCode)
                callback?.onError(errorCode)
            }

            override fun onInfiniteLoop() {
                super.onInfiniteLoop()
                item.callback()?.onInfiniteLoop()
                callback?.onInfiniteLoop()
            }
        }
        effectView.reset()
        when (EmotionType.fromType(item.emotionData().emotion().type)) {
            EmotionType.SVGA, EmotionType.SLOT_MACHINE -> {
                effectView.playEffect(EmotionAnimationEffect(item.context(), emotionData = item.emotionData(), source = item.source(), options = item.options(), extra = item.extra(), callback = innerCallback))
            }
            EmotionType.WEBP -> {
                effectView.playEffect(EmotionWebpEffect(item.context(), emotionData = item.emotionData(), source = item.source(), callback = innerCallback))
            }
            else -> {
                // Unsupported types complete at once. The hide is posted so it runs after the
                // layout posted by showAvatarMask, which would otherwise make the mask visible
                // again.
                post { hideMaskOf(this@EmotionEffectView) }
                item.callback()?.onComplete()
                callback?.onComplete()
            }
        }
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun setMute(mute: Boolean) {
        super.setMute(mute)
    }

    /**
     * Boolean overload from the renderer interface; false uses GONE, so the view also takes no
     * layout space.
     */
    override fun setVisibility(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    override fun stop() {
        hideAvatarMask()
        effectView.stop()
    }

    companion object {

        private fun hideMaskOf(view: EmotionEffectView) {
            view.hideAvatarMask()
        }

        private fun layoutAvatarMask(view: EmotionEffectView) {
            val params = view.avatarMaskView.layoutParams as FrameLayout.LayoutParams
            // The mask is about 82% of the width plus 1dp, square and centred; a 1220px view gives
            // 1000px plus dp2px(1).
            params.width = ((view.width / 1.22f).toInt() + ScreenUtil.dp2px(1f))
            params.height = params.width
            params.gravity = Gravity.CENTER
            view.avatarMaskView.layoutParams = params
            view.avatarMaskView.visibility = View.VISIBLE
        }

    }

}
