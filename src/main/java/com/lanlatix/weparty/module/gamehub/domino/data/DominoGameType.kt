/*
 * Maps a numeric game type code to its entry; only 1 resolves, and findByType returns null for any
 * other code.
 */
package com.lanlatix.weparty.module.gamehub.domino.data

enum class DominoGameType(val type: Int) {
    MATCH(1);

    companion object {
        fun findByType(type: Int): DominoGameType? {
            entries.forEach {
                if (it.type == type) return it
            }
            return null
        }
    }
}
