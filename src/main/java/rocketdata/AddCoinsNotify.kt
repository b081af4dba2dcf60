package rocketdata

import com.google.gson.annotations.SerializedName

/** Push URI_ROOM_ROCKET_ADD_COINS_NOTIFY: the room's rocket score grew by addValue to currValue. */
data class AddCoinsNotify(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("addValue")
    val addValue: Long,
    @SerializedName("currValue")
    val currValue: Long
)
