/*
 * Gson model for a user's rocket rewards in a room at a given level. The rankInfo JSON array maps
 * to rankInfoList of RocketUserRewardItem.
 */
package rocket

import com.lanlatix.weparty.module.game.rocket.RocketUserRewardItem
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Unlike sibling models, the room id property keeps the lowercase name roomid, and rankInfoList
 * has no default.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RocketUserRewardInfo(
    @SerializedName("roomid")
    var roomid: Long = 0L,
    @SerializedName("level")
    var level: Int = 0,
    @SerializedName("rankInfo")
    var rankInfoList: List<RocketUserRewardItem>
)
