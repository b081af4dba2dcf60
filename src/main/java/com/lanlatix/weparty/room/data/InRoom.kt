package com.lanlatix.weparty.room.data

/**
 * Whether a user (the room's owner in the online info) is in the room: the server's ownerInRoom value.
 */
enum class InRoom(val value: Int) {
    NOT_IN(0),
    IN(1)
}
