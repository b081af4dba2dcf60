package com.lanlatix.weparty.couple.data

import com.google.gson.annotations.SerializedName

/** Answers the invite intimacyId of type (see CoupleType) with status (see CoupleHangingStatus). */
data class IntimacyHangingRequest(
    @SerializedName("intimacyId") val intimacyId: String,
    @SerializedName("status") val status: Int,
    @SerializedName("type") val type: Int
)
