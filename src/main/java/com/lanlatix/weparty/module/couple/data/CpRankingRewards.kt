/*
 * One reward tier, bounded by minRank and maxRank, naming a channel, a source code, a reward
 * package id, a contribution threshold and an optional list of CpRankingReward items.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Only rewardItems is declared nullable, so a tier may arrive without items. Every other property
 * is a non-null Kotlin type.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CpRankingRewards(
    @SerializedName("minRank") var minRank: Int,
    @SerializedName("maxRank") var maxRank: Int,
    @SerializedName("channel") var channel: String,
    @SerializedName("source") var source: Int,
    @SerializedName("rewardPackageId") var rewardPackageId: Int,
    @SerializedName("contributeThreshold") var contributeThreshold: Int,
    @SerializedName("rewardItems") @GsonNullable var rewardItems: List<CpRankingReward>?
)
