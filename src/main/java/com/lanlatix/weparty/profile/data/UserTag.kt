package com.lanlatix.weparty.profile.data

import com.google.gson.annotations.SerializedName

/** A held country entry's id and version, sent so that the server answers only what changed. */
data class UserTag(
    @SerializedName("id") val id: Long,
    @SerializedName("version") val version: Int
)
