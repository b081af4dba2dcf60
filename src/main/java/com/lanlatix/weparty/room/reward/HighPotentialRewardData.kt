/*
 * Wraps one high-potential conversion reward notice as an effect that the room's reward effect
 * view plays from path, drawing it with its own view type.
 */
package com.lanlatix.weparty.room.reward

import app.effect.base.BaseEffect
import app.live.message.HighPotentialConversionRewardNotify
import android.content.Context
import android.util.AttributeSet

/**
 * One high-potential reward banner to play in the room's reward effect view.
 */
class HighPotentialRewardData(
    override val path: String,
    val data: HighPotentialConversionRewardNotify
) : BaseEffect<HighPotentialConversionRewardEffectView>() {

    /**
     * The effect view builds its drawing view through this, passing on the context, attributes and
     * style.
     */
    override fun createEffectView(ctx: Context, set: AttributeSet?, defStyleAttr: Int): HighPotentialConversionRewardEffectView {
        return HighPotentialConversionRewardEffectView(ctx, set, defStyleAttr)
    }
}
