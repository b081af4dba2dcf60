/*
 * Maps a numeric level to a rocket level; unknown values give null or fall back to LEVE1.
 */
package com.lanlatix.weparty.game.rocket

enum class RocketLevel(val level: Int) {
    LEVE1(1),
    LEVE2(2),
    LEVE3(3);

    companion object LevelLookup {
        fun fromLevelOrNull(value: Int): RocketLevel? = entries.find { it.level == value }
        fun fromLevel(value: Int): RocketLevel = fromLevelOrNull(value) ?: LEVE1
    }
}
