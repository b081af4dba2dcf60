/*
 * Maps integer reward type codes to Coin or EXP; findByType returns null for any other code, such
 * as 3.
 */
package com.lanlatix.weparty.gift.data

enum class TreasureGiftRewardType(val type: Int) {
    Coin(0),
    EXP(5);

    companion object {
        // 根据类型获取对应的枚举值
        fun findByType(type: Int): TreasureGiftRewardType? {
            return values().find { it.type == type }
        }
    }
}
