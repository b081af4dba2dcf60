package com.lanlatix.weparty.party.data

import com.google.gson.annotations.SerializedName

/** The party rewards the square's reward button shows: a title and the reward lines. */
data class UserProfileListResponse(
    @SerializedName("title")
    val title: String,
    @SerializedName("rewards")
    val rewards: List<String>
)
