/*
 * Maps integer reward codes to constants, for example 5 to EXP; any unknown code gives null.
 */
package com.lanlatix.weparty.module.gift.data

enum class TreasureGiftRewardType(val type: Int) {
    Coin(0), EXP(5);

    companion object {
        fun findByType(type: Int): TreasureGiftRewardType? {
            return values().find { it.type == type }
        }
    }
}
