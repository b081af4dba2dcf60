/*
 * Gson model of the daily sign-in rewards response: whether the user has signed in, whether to
 * show the entry, and the reward details.
 */
package app.operation.signin

import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

import java.util.ArrayList

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class DailySignInRewardsRes(
    // 用户是否已经在签到
    @SerializedName(value = "isSignIn") @Must val isSignIn: Boolean,
    // 展示入口
    @SerializedName(value =  "isShow") @Must val isShow: Boolean,
    // 奖励详情
    @SerializedName(value = "rewardsInfoList") @Must val rewardsInfoList: ArrayList<DailySignInRewardsInfo>
)
