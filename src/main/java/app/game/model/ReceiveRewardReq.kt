package app.game.model

import com.google.gson.annotations.SerializedName

/**
 * 领取奖励请求参数
 */
data class ReceiveRewardReq (
    @SerializedName("requestType") val requestType: Int = 0
)
