/*
 * Describes one season: its id, its start and end times as Long values, whether hidden rewards are
 * shown, and the reward tiers for that season.
 */
package family

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * The JSON key packageConfigList fills rewardLevels; each entry is a FamilySeasonRewardLevelConfig
 * covering a ranking band.
 */
@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class FamilySeasonConfigRes(
        @SerializedName(value = "seasonId")
        var seasonId: Int,
        @SerializedName(value = "startTime")
        var startTime: Long,
        @SerializedName(value = "endTime")
        var endTime: Long,
        @SerializedName(value = "showHiddenReward")
        var showHiddenReward: Boolean,
        @SerializedName(value = "packageConfigList")
        var rewardLevels: MutableList<FamilySeasonRewardLevelConfig>
)
