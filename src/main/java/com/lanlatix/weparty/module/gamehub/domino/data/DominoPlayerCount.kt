/*
 * Maps a player count to its entry; only 2 and 4 resolve, so findByCount returns null for 3 or any
 * other value.
 */
package com.lanlatix.weparty.module.gamehub.domino.data

enum class DominoPlayerCount(val count: Int) {
    PLAYER_2(2),
    PLAYER_4(4);

    companion object {
        fun findByCount(count: Int): DominoPlayerCount? {
            entries.forEach {
                if (it.count == count) return it
            }
            return null
        }
    }
}
