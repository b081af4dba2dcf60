package com.lanlatix.weparty.module.couple.data

/**
 * Match on scene, not ordinal.
 */
enum class RingPreviewScene(val scene: Int) {
    // 求婚邀请
    Invitation(0),
    // 确认求婚
    Confirmed(1),
    // 求婚被拒
    Reject(2)
}
