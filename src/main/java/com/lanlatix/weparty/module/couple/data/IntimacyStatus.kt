package com.lanlatix.weparty.module.couple.data

/**
 *CP申请状态
 */
enum class IntimacyStatus(val status: Int) {
    /**
     * Each status keeps its numeric code, which here equals the ordinal.
     */
    UnConfirm(0),//待确认
    Confirmed(1), //已确认
    Reject(2) // 拒绝
}
