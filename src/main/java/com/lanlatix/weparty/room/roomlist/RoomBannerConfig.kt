package com.lanlatix.weparty.room.roomlist

import com.google.gson.annotations.SerializedName

/**
 * A banner of the room list as the global config (GLOBAL_ROOM_BANNER) sends it: its id and the row it is put at.
 */
data class RoomBannerConfig(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("position")
    val position: Int = 0
)
