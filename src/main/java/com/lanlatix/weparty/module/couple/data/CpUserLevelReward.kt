/*
 * Level reward entry that reuses the channel, source, package, threshold and item fields of
 * CpRankingRewards. It drops the rank range and adds an integer canGetRewardFlag.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * As in CpRankingRewards, rewardItems is the only nullable property.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CpUserLevelReward(
    @SerializedName("channel") var channel: String,
    @SerializedName("source") var source: Int,
    @SerializedName("canGetRewardFlag") var canGetRewardFlag: Int,
    @SerializedName("rewardPackageId") var rewardPackageId: Int,
    @SerializedName("contributeThreshold") var contributeThreshold: Int,
    @SerializedName("rewardItems") @GsonNullable var rewardItems: List<CpRankingReward>?,
)
