package com.lanlatix.weparty.couple.data

import com.google.gson.annotations.SerializedName

/** Ends the relation intimacyId of type (see CoupleType). */
data class IntimacyDissolveRequest(
    @SerializedName("intimacyId") val intimacyId: String,
    @SerializedName("type") val type: Int
)
