package com.lanlatix.weparty.couple.data

import com.google.gson.annotations.SerializedName

/** Pushed (INTIMACY_ONLINE_NOTIFY) when the couple or friend uid comes online. */
data class OnlineNotify(
    @SerializedName("uid") val uid: Long,
    @SerializedName("info") val info: CoupleInfo
)
