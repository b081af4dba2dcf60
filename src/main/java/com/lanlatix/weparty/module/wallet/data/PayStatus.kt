/*
 * Payment states with integer codes: Pending 0, Success 1, Failed 2.
 */
package com.lanlatix.weparty.module.wallet.data

enum class PayStatus(val value: Int) {
    Pending(0),
    Success(1),
    Failed(2)
}
