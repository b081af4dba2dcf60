/*
 * Maps numeric levels 0 to 8 to constants; unknown numbers fall back to ZERO.
 */
package com.lanlatix.weparty.module.profile.data

enum class SVIPLevel(val level: Int) {
    ZERO(0),
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),
    SIX(6),
    SEVEN(7),
    EIGHT(8);

    companion object {
        /**
         * Null counts as 0, so ZERO.isAtLeast(null) is true.
         */
        fun SVIPLevel.isAtLeast(value: Int?): Boolean
            = (value?: ZERO.level) >= this.level

        fun fromLevel(levelValue: Int): SVIPLevel {
            return values().find { it.level == levelValue } ?: ZERO
        }
    }
}
