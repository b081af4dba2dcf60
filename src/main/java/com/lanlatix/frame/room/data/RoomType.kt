/*
 * Maps each room type to the integer code stored in RoomInfo.roomType and looks a code back up to
 * its enum value.
 */
package com.lanlatix.frame.room.data

/**
 * 房间类型
 */
enum class RoomType(val type: Int) {
    /**
     * 普通聊天房间
     */
    CHAT(0),
    /**
     * 飞行棋
     */
    LUDO(1),
    /**
     * 社团房间
     */
    CLUB(49152);

    companion object {
        @JvmStatic
        fun getRoomTypeBy(value: Int, defaultValue: RoomType): RoomType {
            return findRoomType(value, defaultValue)
        }

        /**
         * Scans the values in order; an unmatched code such as 2 returns the default, which is
         * CHAT unless given.
         */
        fun findRoomType(value: Int, default: RoomType = CHAT): RoomType {
            return values().find { roomType -> roomType.type == value } ?: default
        }
    }
}
