package rocketdata

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.operation.activity.RewardDetailData
import rocketinfo.LevelThreshold

/** A room's rocket: whether it is open (status 1), its level and score, the level thresholds and rewards. */
data class RocketInfo(
    @SerializedName("status")
    val status: Int,
    @SerializedName("level")
    val level: Int,
    @SerializedName("score")
    val score: Long,
    @SerializedName("levelThresholds")
    val levelThresholds: List<LevelThreshold>,
    @SerializedName("rewardGroups")
    val rewardGroups: List<RewardGroup>
) {
    /** The rewards of one level, by reward entry. */
    data class RewardGroup(
        @SerializedName("level")
        val level: Int,
        @SerializedName("entries")
        val entries: List<RewardEntry>
    )

    data class RewardEntry(
        @SerializedName("id")
        val id: Int,
        @SerializedName("details")
        val details: List<RewardDetailData>
    )
}
