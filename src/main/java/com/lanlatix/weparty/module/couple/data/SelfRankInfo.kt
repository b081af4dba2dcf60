/*
 * The caller's own rank entry: an intimacyId, an optional list of couples, an Int rank and a Long
 * rankScore.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * Only couples is nullable and marked GsonNullable. The other properties are non-null.
 */
data class SelfRankInfo(
    @SerializedName("intimacyId") var intimacyId: String,
    @SerializedName("couples") @GsonNullable var couples: List<CoupleUserInfo>?,
    @SerializedName("rank") var rank: Int,
    @SerializedName("rankScore") var rankScore: Long,
)
