/*
 * Carries one emotion effect request for the effect system: createEffectView builds an
 * EmotionEffectView, whose play accepts only this config type and copies its fields into an SVGA
 * or WebP config based on the emotion type.
 */
package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.util.AttributeSet
import app.effect.base.BaseEffect
import app.effect.base.IdGenerator
import app.effect.listener.PlayListener
import com.lanlatix.weparty.module.emotion.data.EmotionInfo

class EmotionEffectConfig(
    override val path: String,
    override val priority: String = IdGenerator.nextMaxId(),
    val emotionInfo: EmotionInfo,
    val delayMs: Int = 0,
    override val loop: Int = 0,
    val showAvatarMask: Boolean = false,    // 是否显示头像蒙层
    val slotResult: Boolean = false,        // 是否是老虎机结果下发
    override val playListener: PlayListener? = null
) : BaseEffect<EmotionEffectView>() {
    override fun createEffectView(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int): EmotionEffectView {
        return EmotionEffectView(ctx, attrs, defStyleAttr)
    }
}
