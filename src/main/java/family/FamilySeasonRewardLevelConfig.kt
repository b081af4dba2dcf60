/*
 * Describes one season reward tier covering the rankings between minRanking and maxRanking, with
 * its main reward list and optional extra lists for parent, contribution-experience and top-ten
 * rewards.
 */
package family

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * rewardInfoList maps to rewardList and is non-null, while parentRewardInfo,
 * contributeExpRewardList and top10RewardInfo are nullable and may be absent;
 * contributeExpThreshold is a non-null Int that goes with contributeExpRewardList.
 */
@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class FamilySeasonRewardLevelConfig(
        @SerializedName(value = "minRanking")
        var minRanking: Int,
        @SerializedName(value = "maxRanking")
        var maxRanking: Int,
        @SerializedName(value = "rewardInfoList")
        var rewardList: MutableList<FamilySeasonReward>,
        @SerializedName(value = "level")
        var level: Int,
        @SerializedName(value = "parentRewardInfo")
        @GsonNullable
        var parentRewardInfo: MutableList<FamilySeasonReward>?,
        @SerializedName(value = "contributeExpRewardList")
        @GsonNullable
        var contributeExpRewardList: MutableList<FamilySeasonReward>?,
        @SerializedName(value = "contributeExpThreshold")
        var contributeExpThreshold: Int,
        @SerializedName(value = "top10RewardInfo")
        @GsonNullable
        var top10RewardInfo: MutableList<FamilySeasonReward>?
)
