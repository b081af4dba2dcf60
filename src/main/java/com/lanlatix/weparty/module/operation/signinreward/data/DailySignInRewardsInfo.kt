package com.lanlatix.weparty.module.operation.signinreward.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 每日签到奖励: one day's reward of the sign-in list (DailySignInRewardsRes.rewardsInfoList).
 * status is a SignInStatus code; today marks the day the sign-in dialog shows and is set locally.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class DailySignInRewardsInfo(
    @SerializedName("url")
    val url: String = "",
    @SerializedName("rewardDesc")
    val rewardDesc: String = "",
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("bigSurprise")
    var bigSurprise: Boolean = false,
) {
    var today: Boolean = false
}
