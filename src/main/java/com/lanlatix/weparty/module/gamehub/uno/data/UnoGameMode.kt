/*
 * Maps an integer Uno game mode to an enum; only 0, CLASSIC, is defined, and findByMode returns
 * null for anything else.
 */
package com.lanlatix.weparty.module.gamehub.uno.data

enum class UnoGameMode(val mode: Int) {
    CLASSIC(0);

    companion object {
        fun findByMode(mode: Int): UnoGameMode? {
            for (entry in values()) {
                if (entry.mode == mode) {
                    return entry
                }
            }
            return null
        }
    }
}
