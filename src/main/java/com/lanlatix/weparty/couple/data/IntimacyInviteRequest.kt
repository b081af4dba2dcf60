package com.lanlatix.weparty.couple.data

import com.google.gson.annotations.SerializedName

/** Invites uid to a relation of type (see CoupleType). */
data class IntimacyInviteRequest(
    @SerializedName("uid") val uid: Long,
    @SerializedName("type") val type: Int
)
