package protocol

import com.google.gson.annotations.SerializedName

/**
 * Asks the infos of some rooms; syncFromServer: read them fresh, not from the server's cache.
 */
data class RoomInfoRequest(
    @SerializedName("roomIds")
    val roomIds: List<Long>,
    @SerializedName("syncFromServer")
    val syncFromServer: Boolean = false
)
