package roomproto

import com.google.gson.annotations.SerializedName

/** A user who came through the invited bell confirms he joined the room. */
data class ConfirmJoinRoomRequest(
    @SerializedName("roomId")
    val roomId: Long
)
