package request

import com.google.gson.annotations.SerializedName

/** Starts a mic charm PK in the room for the given seconds. */
data class StartPkRequest(
    @SerializedName("roomId") val roomId: Long,
    @SerializedName("duration") val duration: Long
)

/** Closes the mic charm PK. */
data class ClosePkRequest(@SerializedName("pkGameId") val pkGameId: String)
