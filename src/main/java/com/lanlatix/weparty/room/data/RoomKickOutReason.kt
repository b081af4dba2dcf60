package com.lanlatix.weparty.room.data

/**
 * Why the user was put out of the room (the value the member view model reports): the room screen words its
 * notice for a user of an invisible entry whom the locked room put out. The code is not named by the program.
 */
enum class RoomKickOutReason(val value: Long) {
    KickInvisibleByLockRoom(0L)
}
