/*
 * Room categories with integer type codes. getRoomTypeBy maps a RoomMicMode to one of them,
 * treating normal and video rooms as CHAT.
 */
package com.lanlatix.weparty.module.room.sdk.data

import com.lanlatix.weparty.module.room.data.RoomMicMode

enum class RoomType(val type: Int) {
    CHAT(0),
    CLUB(48 * 1024),
    MIC_GRAB(2);

    companion object {
        /**
         * Any mode not listed returns the caller's default, which is CHAT when omitted.
         */
        @JvmStatic
        fun getRoomTypeBy(mode: RoomMicMode, default: RoomType = CHAT): RoomType {
            return when (mode) {
                RoomMicMode.ROOM_MIC_NORMAL,
                RoomMicMode.ROOM_MIC_VIDEO_ROOM -> CHAT
                RoomMicMode.ROOM_MIC_MIC_GRAB_ROOM -> MIC_GRAB
                RoomMicMode.ROOM_MIC_CLUB_ROOM -> CLUB
                else -> default
            }
        }
    }
}
