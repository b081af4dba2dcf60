package app.room.model

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * The world cup points threshold notice a global room broadcast may carry: the user, their team's flag and points.
 */
class WordCupPointsReachThresholdNotify(
    @SerializedName("userInfo") val userInfo: UserInfo,
    @SerializedName("flagUrl") val flagUrl: String = "",
    @SerializedName("points") val points: Long = 0L
)
