package gamedata

import com.google.gson.annotations.SerializedName

/** Names the player whose state in the ludo game is asked (getPlayerGameStatus). */
data class KickOutRoomData(
    @SerializedName("userId")
    val userId: Long
)
