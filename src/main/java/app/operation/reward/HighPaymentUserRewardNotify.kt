/*
 * Gson model for a high-payment user reward notification; the JSON key rewardItems fills
 * rewardDetailData.
 */
package app.operation.reward

import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Gson builds this type with the named adapter factory instead of its default.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class HighPaymentUserRewardNotify(
    @SerializedName("rewardItems") val rewardDetailData: List<RewardDetailData>
)
