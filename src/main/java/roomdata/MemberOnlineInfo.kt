package roomdata

import app.room.RoomMemberOnlineInfo
import com.google.gson.annotations.SerializedName

/**
 * The online state of a room: its version (a newer one replaces an older one), the count of members online and
 * whether the owner is in the room (InRoom value).
 */
data class MemberOnlineInfo(
    @SerializedName("onlineInfoVersion")
    val seqId: Long = 0L,
    @SerializedName("onlinePersons")
    val memberCount: Long = 0L,
    @SerializedName("ownerInRoom")
    val ownerStatus: Int = 0
) {
    companion object {
        fun from(info: RoomMemberOnlineInfo) = MemberOnlineInfo(info.version, info.onlineMemberCount, info.ownerInRoom)
    }
}
