package com.lanlatix.weparty.couple.data

import com.google.gson.annotations.SerializedName

/** Pushed (INTIMACY_DISSOLVE_NOTIFY) to a user whose relation of type (see CoupleType) with info's user was ended. */
data class IntimacyDissolveNotify(
    @SerializedName("type") val type: Int,
    @SerializedName("info") val info: CoupleInfo
)
