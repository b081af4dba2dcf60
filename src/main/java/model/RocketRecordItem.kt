package model

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.operation.activity.RewardDetailData

/** One rocket launch the user was rewarded in: when, the user's rank, the coins the user gave and the rewards. */
data class RocketRecordItem(
    @SerializedName("time")
    val time: Long = 0L,
    @SerializedName("rank")
    val rank: Int = 0,
    @SerializedName("coins")
    val coins: Long = 0L,
    @SerializedName("rewards")
    val rewards: List<RewardDetailData> = emptyList()
)
