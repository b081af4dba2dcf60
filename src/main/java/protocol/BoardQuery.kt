package protocol

import com.google.gson.annotations.SerializedName

/** Which board to read: its type, the position type, the time window (0 daily, 1 weekly) and the room. */
data class BoardQuery(
    @SerializedName("boardType")
    val boardType: Int,
    @SerializedName("posType")
    val posType: Int,
    @SerializedName("window")
    val window: Int,
    @SerializedName("roomId")
    val roomId: Long
)
