/*
 * Maps each gift handling choice to the integer stored in type.
 */
package com.lanlatix.weparty.module.backpack

// 处理类型，1领取 2拒绝
enum class GiftGoodIdOpType(val type: Int) {
    Receive(1),
    Reject(2)
}
