package com.lanlatix.weparty.room.roomlist

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.room.data.WPRoomInfo

/**
 * One page of a room list from the server: the next page to ask for, the cursor of the list and its rooms.
 */
data class RoomListPageRes(
    @SerializedName("page")
    val page: Int = 0,
    @SerializedName("cursor")
    val cursor: String = "",
    @SerializedName("rooms")
    val rooms: List<WPRoomInfo> = emptyList()
)
