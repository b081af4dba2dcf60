package com.lanlatix.weparty.couple.data

import com.google.gson.annotations.SerializedName

/** Pushed (INTIMACY_INVITE_NOTIFY) to a user invited to a relation of type (see CoupleType) by info's user. */
data class IntimacyInviteNotify(
    @SerializedName("type") val type: Int,
    @SerializedName("info") val info: CoupleInfo
)
