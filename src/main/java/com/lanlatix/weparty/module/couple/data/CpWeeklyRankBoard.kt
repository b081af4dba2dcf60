/*
 * Models a weekly rank board: a list of ranked entries, the caller's own entry and a remaining
 * time, each mapped from the same-named JSON key.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Both SelfRankInfo fields may be null, while remainingTime falls back to 0; all fields are var,
 * so holders can change them after parsing.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CpWeeklyRankBoard(
    @SerializedName("rankBoardList")
    @GsonNullable
    var rankBoardList: List<SelfRankInfo>? = null,
    @SerializedName("selfRankInfo")
    @GsonNullable
    var selfRankInfo: SelfRankInfo? = null,
    @SerializedName("remainingTime")
    var remainingTime: Long = 0,
)
