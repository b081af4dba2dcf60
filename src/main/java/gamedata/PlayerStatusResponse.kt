package gamedata

import com.google.gson.annotations.SerializedName

/** The board's answer to getPlayerGameStatus: the PlayerStatus value of the player. */
data class PlayerStatusResponse(
    @SerializedName("status")
    val status: Int
)
