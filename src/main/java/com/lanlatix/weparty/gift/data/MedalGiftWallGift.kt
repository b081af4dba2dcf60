package com.lanlatix.weparty.gift.data

import com.google.gson.annotations.SerializedName

/** One gift of a user's gift wall: the gift's id and how many of it the user received. */
data class MedalGiftWallGift(
    @SerializedName("medal_id") val medal_id: Long,
    @SerializedName("count") val count: Int
)
