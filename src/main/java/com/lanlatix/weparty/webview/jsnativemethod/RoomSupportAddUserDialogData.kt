package com.lanlatix.weparty.webview.jsnativemethod

import com.google.gson.annotations.SerializedName

/** The page's request to open the add-supporter dialog: the users it lists as added in the last 24 hours. */
data class RoomSupportAddUserDialogData(
    @SerializedName("userIds")
    val userIds: List<Long>? = null
)

/** The answer to the page: whether the dialog was asked to open. */
data class RoomSupportAddUserDialogRes(
    @SerializedName("result")
    val result: Boolean
)
