package gamedata

import com.google.gson.annotations.SerializedName

/** The user leaves the ludo game of the room. */
data class ExitGameData(
    @SerializedName("roomId")
    val roomId: Long
)
