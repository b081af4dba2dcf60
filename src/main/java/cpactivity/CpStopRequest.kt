package cpactivity

import com.google.gson.annotations.SerializedName

/** Stops the room's host-controlled CP activity (RoomActivityManager.stopCPActivity). */
data class CpStopRequest(
    @SerializedName("id") val id: Long,
    @SerializedName("roomId") val roomId: Long
)
