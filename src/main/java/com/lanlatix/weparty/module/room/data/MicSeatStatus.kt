package com.lanlatix.weparty.module.room.data

/**
 * These ints are compared against micStatus by isLock and isMute.
 */
enum class MicSeatStatus(val status: Int) {
    NORMAL(0), // 正常状态
    MUTE(1), // 麦位禁言
    LOCK(2), // 麦位锁定
}
