package rocketdata

import com.google.gson.annotations.SerializedName

/** Push URI_ROOM_ROCKET_REWARD_NOTIFY: the rocket of the room was launched at `level` and its rewards given. */
data class RocketNotification(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("level")
    val level: Int
)
