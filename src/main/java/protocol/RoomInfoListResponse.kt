package protocol

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.room.data.WPRoomInfo

/**
 * The infos of the rooms asked (RoomInfoRequest).
 */
data class RoomInfoListResponse(
    @SerializedName("infos")
    val roomInfos: List<WPRoomInfo>? = null
) {
    val infos: List<WPRoomInfo>? get() = roomInfos
}
