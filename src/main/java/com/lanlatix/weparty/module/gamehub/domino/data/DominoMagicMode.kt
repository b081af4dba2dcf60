/*
 * Maps a numeric magic mode code to its entry; only 0 resolves, and findByMode returns null for
 * every other code.
 */
package com.lanlatix.weparty.module.gamehub.domino.data

enum class DominoMagicMode(val mode: Int) {
    CLOSE(0);

    companion object {
        fun findByMode(mode: Int): DominoMagicMode? {
            entries.forEach {
                if (it.mode == mode) return it
            }
            return null
        }
    }
}
