package com.lanlatix.frame.room.data

/**
 * One request to join a room: the room, where the join comes from (the channel name the flow keeps), the room's
 * password or channel token if any, the server's join flag and whether it rejoins the room the user is in.
 */
data class JoinRoomRequest(
    val roomId: Long,
    val channelName: String = "",
    val token: String? = null,
    val flag: Int = 0,
    val isRejoin: Boolean = false
) {
    val from: String get() = channelName
    val password: String? get() = token
}
