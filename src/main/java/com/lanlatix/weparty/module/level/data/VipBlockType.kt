/*
 * Enumerates VIP-gated actions, each tied to a fixed integer code.
 */
package com.lanlatix.weparty.module.level.data

enum class VipBlockType(val type: Int) {
    /**
     * 发送VipGift
     */
    SendVipGift(1),

    /**
     * 打开超级麦
     */
    OpenSuperMic(2)
}
