package com.lanlatix.weparty.module.room.data

/**
 * Handled is not confirmed on a seat, so it must not be treated as OnMic.
 */
enum class ApplyOnMicStatus {
    OnMic, // 已上麦
    Applied, // 正在申请上麦
    NotApplied, // 未申请上麦
    Handled, // 申请已处理（邀请条目已消失，但用户未确定是否在麦上）
}
