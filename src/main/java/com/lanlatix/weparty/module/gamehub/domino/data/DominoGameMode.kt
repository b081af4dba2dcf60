/*
 * Maps a numeric mode code to a game mode; only 0 resolves, and findByMode returns null for every
 * other code.
 */
package com.lanlatix.weparty.module.gamehub.domino.data

enum class DominoGameMode(val mode: Int) {
    CLASSIC(0);

    companion object {
        fun findByMode(mode: Int): DominoGameMode? {
            entries.forEach {
                if (it.mode == mode) return it
            }
            return null
        }
    }
}
