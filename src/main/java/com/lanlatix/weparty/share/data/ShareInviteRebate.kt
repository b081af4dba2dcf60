package com.lanlatix.weparty.share.data

import com.google.gson.annotations.SerializedName

/** Whether the invite rebate entry shows for the user. */
data class ShareInviteRebate(
    @SerializedName("isShow")
    val isShow: Boolean = false
)
