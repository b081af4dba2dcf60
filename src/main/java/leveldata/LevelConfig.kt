package leveldata

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.level.data.GiftItemData

/**
 * A user level's look as the level manager keeps it (level/vip_configs): its name, icon, description, level-up
 * animation and, when hasReward is set, the rewards it gives.
 */
data class LevelConfig(
    @SerializedName("level") val level: Int = 0,
    @SerializedName("levelName") val levelName: String? = null,
    @SerializedName("labelUrl") val labelUrl: String? = null,
    @SerializedName("levelDesc") val levelDesc: String? = null,
    @SerializedName("animationUrl") val animationUrl: String? = null,
    @SerializedName("hasReward") val hasReward: Boolean = false,
    @SerializedName("rewardList") var rewardList: List<GiftItemData>? = null,
) {
    fun setRewards(rewards: List<GiftItemData>?) {
        rewardList = rewards
    }
}
