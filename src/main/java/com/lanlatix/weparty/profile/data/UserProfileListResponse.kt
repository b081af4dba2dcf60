package com.lanlatix.weparty.profile.data

import com.google.gson.annotations.SerializedName

/** A page of the users who liked one's photos. */
data class UserProfileListResponse(
    @SerializedName("list") val list: List<UserProfile>
)
