/*
 * Reasons for leaving a room, from a failed join or kick to logout and guard treasure outcomes,
 * each with a string tag.
 */
package com.lanlatix.frame.room.data

enum class LeaveRoomReason(val reason: String) {
    JOIN_CHANNEL_FAILED("join_channel_failed"),
    INITIATIVE("initiative"),
    KICK_OUT("kick_out"),
    ENTER_OTHER_ROOM("enter_other_room"),
    LOGOUT("logout"),
    ENTER_OTHER_MEDIA("enter_other_media"),
    GUARD_TREASURE_FAIL("guard_treasure_fail"),
    GUARD_TREASURE_SUCCESS("guard_treasure_success"),
    GUARD_TREASURE_NOT_PARTNER("guard_treasure_not_partner");
}
