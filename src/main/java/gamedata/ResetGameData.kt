package gamedata

import com.google.gson.annotations.SerializedName

/** Clears the ludo board of the room's ended game. */
data class ResetGameData(
    @SerializedName("roomId")
    val roomId: Long
)
