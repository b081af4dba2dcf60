package com.lanlatix.weparty.couple.data

import com.google.gson.annotations.SerializedName

/** Asks for the couple info of uids, on behalf of noticeUid. */
data class PhotoItem(
    @SerializedName("uids") val uids: List<Long>,
    @SerializedName("noticeUid") val noticeUid: Long
)
