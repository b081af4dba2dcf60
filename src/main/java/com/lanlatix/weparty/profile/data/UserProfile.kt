package com.lanlatix.weparty.profile.data

import com.google.gson.annotations.SerializedName

/** A user in a list of the users who liked one's photos: uid, name and avatar url. */
data class UserProfile(
    @SerializedName("uid") val uid: Long,
    @SerializedName("name") val name: String = "",
    @SerializedName("url") val url: String = ""
)
