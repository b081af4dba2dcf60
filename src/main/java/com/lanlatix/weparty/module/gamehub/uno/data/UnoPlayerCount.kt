/*
 * Room sizes by head count; fromCount returns null for any count except 4.
 */
package com.lanlatix.weparty.module.gamehub.uno.data

/**
 * 房间人数
 * @property count 房间人数
 */
enum class UnoPlayerCount(val count: Int) {

    PLAYER_4(4);

    companion object {
        fun fromCount(count: Int): UnoPlayerCount? {
            return values().firstOrNull { it.count == count }
        }
    }
}
