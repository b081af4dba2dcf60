/*
 * Holds the settings for a WebP emotion animation and builds the WebpEmotionEffectView that plays
 * it. Unlike the SVGA config it has no delay or slot fields, and EmotionEffectView leaves
 * startFrame at 0.
 */
package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.util.AttributeSet
import app.effect.base.BaseEffect
import app.effect.base.IdGenerator
import app.effect.listener.PlayListener
import com.lanlatix.weparty.module.emotion.data.EmotionInfo

class WebpEmotionEffectConfig(
    override val path: String,
    override val priority: String = IdGenerator.nextMaxId(),
    val emotionInfo: EmotionInfo,
    override val loop: Int = 0,
    override val playListener: PlayListener? = null,
    val startFrame: Int = 0       // -1: loops until stopped
) : BaseEffect<WebpEmotionEffectView>() {
    /**
     * Returns the same listener as playListener.
     */
    fun getPlayer(): PlayListener? = playListener

    override fun createEffectView(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int): WebpEmotionEffectView {
        return WebpEmotionEffectView(ctx, attrs, defStyleAttr)
    }
}
