/*
 * Reasons a user is removed from a mic seat, each with the integer code it is matched by.
 */
package com.lanlatix.weparty.module.room.data

enum class MicKickReason(val value: Int) {
    KICK_USER_NOT_IN_ROOM(0),
    KICK_BY_OWNER(1),
    KICK_BY_MIC_SEAT_SCALE(2),
    KICK_BY_NOT_PREPARE(3),
    KICK_BY_ROOM_GAME_RESTART(4), // 会导致房间游戏重新开始

    ;

    companion object {
        /**
         * Returns null for an unmatched code, e.g. 5.
         */
        fun findByValue(value: Int): MicKickReason? {
            return entries.find { it.value == value }
        }
    }

}
