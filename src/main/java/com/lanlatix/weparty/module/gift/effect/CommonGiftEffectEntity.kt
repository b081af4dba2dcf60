/*
 * Describes one gift animation: the image path and pixel size, the sender and recipient ids, and
 * lambdas that map those ids to start and end views and report window positions.
 */
package com.lanlatix.weparty.module.gift.effect

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.effect.base.BaseEffect
import app.effect.base.IdGenerator
import app.effect.listener.PlayListener

data class CommonGiftEffectEntity(
    override val path: String,
    val giftImgSizePx: Int,
    val fromUid: Long,
    val toUidSet: Set<Long>,
    // 起始位置
    val startView: (uid: Long) -> View,
    // 结束位置
    val endViews: (uidSet: Set<Long>) -> Set<View>,
    // 窗口位置
    val windowLocation: () -> IntArray,
    // 窗口中位线
    val windowCenterLocation: () -> IntArray,
    override val priority: String = IdGenerator.nextMaxId(),
    override val playListener: PlayListener? = null,
    override val timeoutMS: Long = 6000L,
) : BaseEffect<CommonGiftEffectView>() {
    /**
     * Each call builds a new CommonGiftEffectView. Because default arguments are evaluated per
     * instance, every entity built without an explicit priority gets a fresh IdGenerator value,
     * and the timeout defaults to 6000 ms.
     */
    override fun createEffectView(ctx: Context, attrs: AttributeSet?, defStyle: Int): CommonGiftEffectView {
        return CommonGiftEffectView(ctx, attrs, defStyle)
    }
}
