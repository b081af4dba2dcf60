package com.lanlatix.weparty.share.data

import com.google.gson.annotations.SerializedName

/** Asks for the share link of a room, shared by this user. */
data class ShareRoomLinkRequest(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("roomId")
    val roomId: Long
)
