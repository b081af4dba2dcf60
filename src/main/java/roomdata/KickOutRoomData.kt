package roomdata

import com.google.gson.annotations.SerializedName

/**
 * USER_KICK_NOTIFY: the user was kicked out of the room; content is the text to show.
 */
data class KickOutRoomData(
    @SerializedName("roomId")
    val roomId: Long = 0L,
    @SerializedName("content")
    val content: String? = null
)
