package rocketdata

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.game.rocket.RocketUserRewardItem

/** The rewarded users of one rocket level of the room. */
data class RocketRewardInfo(
    @SerializedName("rankUserList")
    val rankUserList: List<RocketUserRewardItem>
)
