/*
 * Integer codes, 0 to 3, for the stages of a match: start, success, failure and cancel.
 */
package com.lanlatix.weparty.module.gamehub.ralsatra.data

enum class RalsatraMatchStatus(val status: Int) {
    START(0),       // 开始
    SUCCESS(1),     // 成功
    FAILED(2),      // 失败
    CANCEL(3);      // 取消

    companion object
}
