/*
 * One reward entry: a date value, text on the reward's source, and an optional list of reward
 * items.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Fields are var, so an entry can be changed after parsing.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CommonActivityRewardInfoData(
    @SerializedName("date")
    var date: Long,
    @SerializedName("rewardSourceContent")
    var rewardSourceContent: String,
    @SerializedName("rewardItemList")
    @GsonNullable var rewardItemList: List<CpRankingReward>?,
)
