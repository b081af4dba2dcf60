/*
 * Maps a numeric Ludo player count to its enum entry; findByCount scans the entries and returns
 * null for anything but 2, 3 or 4.
 */
package com.lanlatix.weparty.module.gamehub.ludo.data

enum class LudoPlayerCount(val count: Int) {
    PLAYER_2(2),
    PLAYER_3(3),
    PLAYER_4(4);

    companion object {
        fun findByCount(count: Int): LudoPlayerCount? {
            for (entry in entries) {
                if (entry.count == count) {
                    return entry
                }
            }
            return null
        }
    }
}
