/*
 * Maps each order operation to integer codes 0 to 2, in declaration order.
 */
package com.lanlatix.weparty.module.call.match.data

enum class OrderOpType(val type: Int) {
    SEND_ORDER(0), // 下单
    TAKEN_ORDER(1), // 接单
    CANCEL_ORDER(2), // 取消下单
}
