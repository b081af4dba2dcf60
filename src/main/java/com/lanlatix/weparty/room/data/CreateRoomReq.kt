package com.lanlatix.weparty.room.data

import com.google.gson.annotations.SerializedName

/**
 * The request to create the caller's room: its name and the url of its uploaded cover (the wire names of
 * WPRoomInfo).
 */
data class CreateRoomReq(
    @SerializedName("name")
    val roomName: String,
    @SerializedName("picurl")
    val roomCoverUrl: String
)
