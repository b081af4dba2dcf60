package protocol

import com.google.gson.annotations.SerializedName

/** Push ROOM_CONTRIBUTE_UPDATE_NOTIFY: a room's contribution total changed. */
data class ContributeNotify(
    @SerializedName("roomId")
    val roomId: Long = 0L,
    @SerializedName("value")
    val value: Long = 0L
)
