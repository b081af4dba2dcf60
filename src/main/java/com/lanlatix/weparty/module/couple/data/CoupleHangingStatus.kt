/*
 * Maps the accept and reject outcomes to the integer status values 1 and 2.
 */
package com.lanlatix.weparty.module.couple.data

enum class CoupleHangingStatus(val status: Int) {
    Accept(1), // 接受
    Reject(2)  // 拒绝
}
