/*
 * Carries the input for one flag-raising playback: an asset path, a mute flag and the notify data.
 * It builds a FlagRaisingEffectView as its renderer, and that view's play reads all three values
 * back.
 */
package com.lanlatix.weparty.module.operation.nationalday.effect

import android.content.Context
import android.util.AttributeSet
import app.effect.base.BaseEffect
import app.room.model.FlagRaisingNotify

class FlagRaisingEffect(
    override val path: String,
    private val mute: Boolean,
    private val notify: FlagRaisingNotify,
) : BaseEffect<FlagRaisingEffectView>() {
    override fun createEffectView(
        ctx: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ): FlagRaisingEffectView {
        return FlagRaisingEffectView(ctx, attrs, defStyle)
    }

    fun isMute(): Boolean {
        return mute
    }

    fun getNotify(): FlagRaisingNotify {
        return notify
    }
}
