/*
 * Maps integer levels 1–5 to entries; unknown levels give null from findByLevel, or LEVE1 from the
 * default lookup.
 */
package com.lanlatix.weparty.module.game.rocket

enum class RocketLevel(val level: Int) {

    LEVE1(1),
    LEVE2(2),
    LEVE3(3),
    LEVE4(4),
    LEVE5(5);

    companion object {
        fun findByLevel(level: Int) = RocketLevel.entries.find { it.level == level }
        fun findByLevelOrDefault(level: Int) = findByLevel(level) ?: LEVE1
    }
}
