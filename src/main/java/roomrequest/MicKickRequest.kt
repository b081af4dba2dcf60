package roomrequest

import com.google.gson.annotations.SerializedName

/** The owner's room task: normal users have held the room's mic seats for `kickTime` seconds. */
data class MicKickRequest(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("kickTime")
    val kickTime: Int
) {
    companion object {
        fun create(roomId: Long, kickTime: Int) = MicKickRequest(roomId, kickTime)
    }
}
