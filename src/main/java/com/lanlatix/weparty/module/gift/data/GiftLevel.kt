/*
 * Gift levels, each tied to an integer code from 0 to 2.
 */
package com.lanlatix.weparty.module.gift.data

// 礼物等级
enum class GiftLevel(val level: Int) {
    NORMAL(0), MIDDLE(1), HIGH(2)
}
