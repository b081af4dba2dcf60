package com.lanlatix.weparty.couple.data

import com.google.gson.annotations.SerializedName

/** A user's confirmed (or pending) couple and friends, and how many friend slots the user has unlocked. */
data class IntimacyInfo(
    @SerializedName("couples") val couples: List<CoupleInfo>? = null,
    @SerializedName("friends") val friends: List<CoupleInfo>? = null,
    @SerializedName("maxFriendNum") val maxFriendNum: Int = 0
)
