package familydata

import com.google.gson.annotations.SerializedName

/** The running family season (family/season_config): its number and when it ends. */
data class RoomContext(
    @SerializedName("season") val season: Int = 1,
    @SerializedName("endTime") val endTime: Long = 0,
)
