package com.lanlatix.weparty.module.couple.data

/**
 * 邀请求婚的场景
 */
enum class InviteProposalScene(val scene: Int) {
    /** 普通场景下的求婚 */
    NORMAL(0),
    /** 礼物面板内的求婚 */
    GIFT_PANEL(1)
}
