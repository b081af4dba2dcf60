package cpactivity

import com.google.gson.annotations.SerializedName

/** Starts the room's host-controlled CP activity (RoomActivityManager.startCPActivity). */
data class CpStartRequest(
    @SerializedName("id") val id: Long,
    @SerializedName("roomId") val roomId: Long
)
