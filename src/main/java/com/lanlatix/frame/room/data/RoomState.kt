package com.lanlatix.frame.room.data

enum class RoomState {
    ROOM_LEAVE,   //已经离开房间
    ROOM_LEAVING, //正在离开房间
    ROOM_JOINING, //房间加入中
    ROOM_IN,     //房间中
    CHANNEL_LEAVE, //房间中，已离开频道
    CHANNEL_IN;  //房间中，已加入频道

    /**
     * Compares ordinals, so the declaration order LEAVE < LEAVING < JOINING < IN must be kept.
     */
    fun isAtLeast(state: RoomState): Boolean = this >= state
}
