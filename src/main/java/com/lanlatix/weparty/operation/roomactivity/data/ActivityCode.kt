package com.lanlatix.weparty.operation.roomactivity.data

/**
 * Activity codes sent with the world cup calls (RoomActivityViewModel). Unsettled: no file shows the
 * code; it follows declaration order from 0.
 */
enum class ActivityCode(val code: Int) {
    WORLD_CUP_ROOM_TEAM_ENCOURAGE_LIST(0)
}
