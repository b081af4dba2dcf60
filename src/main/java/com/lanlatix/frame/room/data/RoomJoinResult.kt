package com.lanlatix.frame.room.data

import app.room.RoomMemberOnlineInfo

/**
 * What a room join answers: the room, its mic mode, the voice engine (RtcType code), the join status and the extra
 * data the app reads by key (such as "key_mic_mode_info"), and the room's online state at the join.
 */
data class RoomJoinResult(
    val roomId: Long,
    val micMode: Int = 0,
    val rtcType: Int = 0,
    val status: Int = 0,
    val flexibleData: Map<String, Any?> = emptyMap(),
    val onlineInfo: RoomMemberOnlineInfo? = null
) {
    val extras: Map<String, Any?> get() = flexibleData
}
