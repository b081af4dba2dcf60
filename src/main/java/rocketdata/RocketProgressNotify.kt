package rocketdata

import com.google.gson.annotations.SerializedName

/**
 * Push URI_ROOM_ROCKET_UPGRADE_NOTIFY: a room's rocket has reached `level`. receiveTime and effectPath are filled in
 * on arrival (the local time and the downloaded upgrade effect).
 */
data class RocketProgressNotify(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("level")
    val level: Int,
    @SerializedName("svgaUrl")
    val svgaUrl: String = "",
    @SerializedName("avatarUrl")
    val avatarUrl: String = ""
) {
    var receiveTime: Long = 0L

    var effectPath: String? = null
}
