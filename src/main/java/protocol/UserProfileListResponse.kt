package protocol

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.room.data.WPRoomInfo

/**
 * The signed-in user's own room.
 */
data class UserProfileListResponse(
    @SerializedName("roomInfo")
    val roomInfo: WPRoomInfo
)
