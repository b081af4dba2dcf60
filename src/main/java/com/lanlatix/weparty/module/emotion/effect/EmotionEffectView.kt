/*
 * Plays an emotion animation inside a FrameLayout that wraps one EffectView filling its bounds.
 * play checks the config type and can show a rounded, translucent avatar mask. It then scales the
 * inner view by the emotion's scaleRatio and adds an SVGA or WebP entity chosen by emotion type. A
 * wrapping listener and stop both hide the mask, so it is cleared when a playback ends or is
 * stopped.
 */
package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.common.lazyNone
import app.effect.base.BaseEffect
import app.effect.listener.PlayListener
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.effect.view.EffectRenderer
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.weparty.module.emotion.data.EmotionType

class EmotionEffectView : FrameLayout, EffectRenderer {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The effect view is added first, so the mask that is later inserted at index 0 sits
        // beneath it.
        addView(effectView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private val effectView: EffectView by lazyNone { EffectView(context) }

    private val avatarMaskView: View by lazyNone {
        View(context).apply {
            background = DrawableBuilder()
                .rounded()
                .solidColor(ResourceHelper.getColor(R.color.color_80000000))
                .build()
        }
    }

    override fun play(effect: BaseEffect<out EffectRenderer>?, listener: PlayListener?) {
        val config = effect as? EmotionEffectConfig
        if (config == null) {
            // Any other effect type is rejected with error code 100, and nothing is shown.
            listener?.onError(100)
            return
        }
        if (config.showAvatarMask) {
            showAvatarMask()
        }
        effectView.scaleX = config.emotionInfo.scaleRatio
        effectView.scaleY = config.emotionInfo.scaleRatio
        // Wraps the caller's listener so the mask is hidden before completion or an error is
        // reported. An infinite loop is only forwarded and leaves the mask up.
        val playListener = object : PlayListener {
            override fun onError(errorCode: Int) {
                onPlayFinished()
                listener?.onError(errorCode)
            }

            override fun onInfiniteLoop() {
                listener?.onInfiniteLoop()
            }

            override fun onComplete() {
                onPlayFinished()
                listener?.onComplete()
            }
        }
        effectView.play()
        when (EmotionType.fromValue(config.emotionInfo.type)) {
            EmotionType.SVGA, EmotionType.SLOT_MACHINE, EmotionType.SLOT_MACHINE2 -> {
                effectView.addEntity(SvgaEmotionEffectConfig(
                    config.path,
                    emotionInfo = config.emotionInfo,
                    delayMs = config.delayMs,
                    loop = config.loop,
                    slotResult = config.slotResult,
                    playListener = playListener,
                ))
            }
            EmotionType.WEBP -> {
                effectView.addEntity(WebpEmotionEffectConfig(
                    config.path,
                    emotionInfo = config.emotionInfo,
                    loop = config.loop,
                    playListener = playListener,
                ))
            }
            else -> {
                // Unknown types finish at once: onComplete is reported now, while the mask hide is
                // posted. It therefore runs after the layout posted by showAvatarMask, and the
                // mask ends hidden.
                post { onPlayFinished() }
                listener?.onComplete()
            }
        }
    }

    override fun stop() {
        hideAvatarMask()
        effectView.stop()
    }

    override fun pause() {
        effectView.pause()
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override var isVisibility: Boolean
        get() = visibility == View.VISIBLE
        set(visible) {
            // Hidden means GONE, so the view also gives up its layout space.
            visibility = if (visible) View.VISIBLE else View.GONE
        }

    /**
     * 播放结束后的回掉
     */
    private fun onPlayFinished() {
        hideAvatarMask()
    }
    /**
     * 布局蒙层
     */
    private fun layoutAvatarMask() {
        // The cast holds because addView without params gives the mask FrameLayout's default
        // LayoutParams.
        val params = avatarMaskView.layoutParams as LayoutParams
        val mutiplier = 1.22F
        // The mask is a centered square: a 244 px wide view gives 244 / 1.22 = 200 px, plus 1 dp.
        params.width = (width / mutiplier).toInt() + ScreenUtil.dpToPx(1f)
        params.height = params.width
        params.gravity = Gravity.CENTER
        avatarMaskView.layoutParams = params
        avatarMaskView.visibility = View.VISIBLE
    }
    /**
     * 隐藏头像遮罩
     */
    fun hideAvatarMask() {
        avatarMaskView.visibility = View.GONE
    }

    /**
     * 显示头像遮罩
     */
    fun showAvatarMask() {
        if (avatarMaskView.parent == null) {
            addView(avatarMaskView, 0)
        }
        // Layout is posted so that width has been measured before the mask size is derived from
        // it.
        post {
            layoutAvatarMask()
        }
    }
}
