package com.lanlatix.weparty.share.data

import com.google.gson.annotations.SerializedName

/** Whether this user may share for the BigSupport invite reward (the room's share guide shows then). */
data class BigSupportShareStatus(
    @SerializedName("canShare")
    val canShare: Boolean = false
)
