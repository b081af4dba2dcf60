package protocol

import com.google.gson.annotations.SerializedName

/**
 * The ids of one page of a room list (RoomListType), in the list's order.
 */
data class RoomIdListRes(
    @SerializedName("roomIds")
    val roomIds: List<Long>? = null
)
