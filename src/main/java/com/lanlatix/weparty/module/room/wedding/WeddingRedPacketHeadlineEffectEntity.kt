/*
 * Describes one wedding red packet headline for the effect player, carrying the upgrade notify to
 * show, a priority from IdGenerator.nextMaxId() and a timeout that defaults to the view's
 * EFFECT_VIEW_TIME_OUT. createView builds the renderer view and hands it this entity's
 * headlineOpListener, so set the listener before the view is created.
 */
package com.lanlatix.weparty.module.room.wedding

import android.content.Context
import android.util.AttributeSet
import app.effect.base.BaseEffect
import app.effect.base.IdGenerator
import app.effect.listener.PlayListener
import app.room.data.WeddingRedPacketUpgradeNotify

data class WeddingRedPacketHeadlineEffectEntity(
    override val path: String = "",
    val levelUpgradeNotify: WeddingRedPacketUpgradeNotify,
    override val priority: String = IdGenerator.nextMaxId(),
    private val timeoutMS: Long = WeddingRedPacketHeadlineEffectView.EFFECT_VIEW_TIME_OUT,
    override val playListener: PlayListener? = null,
    var headlineOpListener: HeadlineClickListener? = null,
) : BaseEffect<WeddingRedPacketHeadlineEffectView>() {

    override val timeoutMs: Long
        get() = timeoutMS

    override fun createView(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ): WeddingRedPacketHeadlineEffectView {
        return WeddingRedPacketHeadlineEffectView(context, attrs, defStyle).apply {
            // Copied once here, so reassigning the entity's listener later does not reach a view
            // that already exists.
            headlineOpListener = this@WeddingRedPacketHeadlineEffectEntity.headlineOpListener
        }
    }
}
