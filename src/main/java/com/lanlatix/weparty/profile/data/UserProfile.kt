package com.lanlatix.weparty.profile.data

import com.google.gson.annotations.SerializedName

/** A user in a list of the users who liked one's photos. */
data class UserProfile(
    @SerializedName("uid") val uid: Long
)
