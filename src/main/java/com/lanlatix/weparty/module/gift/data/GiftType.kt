/*
 * Gift types, each tied to an integer code from 0 to 5.
 */
package com.lanlatix.weparty.module.gift.data

// 礼物类型
enum class GiftType(val type: Int) {
    GOLD_COIN(0), CUSTOM(1), FLAG(2), EXCLUSIVE(3), LUCKY(4), FREE(5)
}
