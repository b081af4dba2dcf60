package com.lanlatix.weparty.family.data

import com.google.gson.annotations.SerializedName

/** The owner's answer to join application id; op is a FamilyReviewOp. */
data class FamilyReviewRequest(
    @SerializedName("id") val id: Int,
    @SerializedName("op") val op: Int,
)
