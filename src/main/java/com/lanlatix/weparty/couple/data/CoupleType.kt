/*
 * Maps integer codes 1 (Couple) and 2 (Friend) to couple kinds; fromType returns null for any
 * other code.
 */
package com.lanlatix.weparty.couple.data

enum class CoupleType(val type: Int) {

    Couple(1), // CP
    Friend(2); // 好友

    companion object {
        fun fromType(type: Int): CoupleType? {
            return values().find { it.type == type }
        }
    }
}
