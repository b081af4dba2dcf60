package protocol

import com.google.gson.annotations.SerializedName

/**
 * A room's info changed (ROOM_INFO_NOTIFY): only the fields that changed are set; an empty password means the room
 * has none now.
 */
data class RoomInfoNotify(
    @SerializedName("roomId")
    val roomId: Long = 0L,
    @SerializedName("roomName")
    val roomName: String? = null,
    @SerializedName("roomCoverUrl")
    val roomCoverUrl: String? = null,
    @SerializedName("roomNotice")
    val roomNotice: String? = null,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("themeImg")
    val themeImg: String? = null,
    @SerializedName("themeDynamicResource")
    val themeDynamicResource: String? = null,
    @SerializedName("adminList")
    val adminList: MutableList<Long>? = null
)
