package com.lanlatix.weparty.share.data

import com.google.gson.annotations.SerializedName

/** A share link the server made (a room's share link). */
data class ShareLinkData(
    @SerializedName("url")
    val url: String? = null
)
