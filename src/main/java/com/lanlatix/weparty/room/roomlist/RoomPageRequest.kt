package com.lanlatix.weparty.room.roomlist

import com.google.gson.annotations.SerializedName

/**
 * Asks the server for the rooms after a list's cursor (next: the page after it).
 */
data class RoomPageRequest(
    @SerializedName("cursor")
    val cursor: String,
    @SerializedName("next")
    val next: Boolean
)
