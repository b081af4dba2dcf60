package roomdata

import com.google.gson.annotations.SerializedName

/** Kicks one user out of a room. */
data class KickOutRoomReq(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("uid")
    val uid: Long
)
