package com.lanlatix.weparty.module.operation.signinreward.data

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlinx.parcelize.Parcelize

/**
 * 每日签到奖励: one day's reward of the sign-in list (DailySignInRewardsRes.rewardsInfoList).
 * status is a SignInStatus code; today marks the day the sign-in dialog shows and is set locally.
 */
@Parcelize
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
) : Parcelable {
    var today: Boolean = false
}
