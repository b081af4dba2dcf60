package protocol

import com.google.gson.annotations.SerializedName

/**
 * The uids of a room's members, in the server's order (the members in the room, or its rank board).
 */
data class RoomMembersRes(
    @SerializedName("memberUids")
    val memberUids: List<Long> = emptyList()
)
