package com.lanlatix.weparty.room.family

import android.content.Context
import android.util.AttributeSet
import app.effect.base.BaseEffect
import app.room.model.TopFamilyRoomNotify

/**
 * The top-family effect of the room: the SVGA at svgaUrl with the family of the notify over it
 * (played by [TopFamilyRoomEffectView]).
 */
class TopFamilyRoomEffect(
    val svgaUrl: String,
    val familyInfo: TopFamilyRoomNotify
) : BaseEffect<TopFamilyRoomEffectView>() {

    override val path: String
        get() = svgaUrl

    override fun createEffectView(ctx: Context, set: AttributeSet?, defStyleAttr: Int): TopFamilyRoomEffectView {
        return TopFamilyRoomEffectView(ctx, set, defStyleAttr)
    }
}
