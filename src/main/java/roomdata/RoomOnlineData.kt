package roomdata

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.room.data.RoomUserInfo

/**
 * ROOM_ONLINE_NOTIFY: a room's online state changed; ownerInfo is the owner's room user info when the server sends it.
 */
data class RoomOnlineData(
    @SerializedName("roomId")
    val roomId: Long = 0L,
    @SerializedName("onlineInfo")
    val onlineInfo: MemberOnlineInfo = MemberOnlineInfo(),
    @SerializedName("ownerInfo")
    val ownerInfo: RoomUserInfo? = null
)
