/*
 * Holds the settings for an SVGA emotion animation and builds the SVGAEmotionEffectView that plays
 * it. EmotionEffectView fills it from its own config and leaves seatIndex, startFrame and
 * isVideoResultEnable at their defaults.
 */
package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.util.AttributeSet
import app.effect.base.BaseEffect
import app.effect.base.IdGenerator
import app.effect.listener.PlayListener
import com.lanlatix.weparty.module.emotion.data.EmotionInfo

class SvgaEmotionEffectConfig(
    override val path: String,
    override val priority: String = IdGenerator.nextMaxId(),
    val emotionInfo: EmotionInfo,
    val delayMs: Int = 0,         // 延迟播放时间
    override val loop: Int = 0,
    val slotResult: Boolean = false, // 是否是老虎机结果下发
    override val playListener: PlayListener? = null,
    val seatIndex: Int = 0,       // the result shown after the animation (0: none)
    val startFrame: Int = 0,      // -1: the result stays on screen
    val isVideoResultEnable: Boolean = false
) : BaseEffect<SVGAEmotionEffectView>() {
    fun getPlayer(): PlayListener? = playListener

    override fun createEffectView(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int): SVGAEmotionEffectView {
        return SVGAEmotionEffectView(ctx, attrs, defStyleAttr)
    }
}
