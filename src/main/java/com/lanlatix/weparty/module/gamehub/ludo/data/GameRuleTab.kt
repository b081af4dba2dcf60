/*
 * Maps game modes to rule-page tab indices. fromMode falls back to CLASSIC for null or any
 * unlisted mode, and it never returns MAGIC or POWER.
 */
package com.lanlatix.weparty.module.gamehub.ludo.data

enum class GameRuleTab(val tab: Int) {
    CLASSIC(0),
    QUICK(1),
    MAGIC(2),
    POWER(3),
    SURVIVE(4);

    companion object {
        fun fromMode(mode: LudoGameMode?): GameRuleTab {
            return when (mode) {
                LudoGameMode.QUICK -> QUICK
                LudoGameMode.SURVIVE -> SURVIVE
                LudoGameMode.CLASSIC -> CLASSIC
                else -> CLASSIC
            }
        }
    }
}
