package protocol

import app.room.model.FlagRaisingNotify
import app.room.model.RtcChangedNotify
import app.room.model.TopFamilyRoomNotify
import com.google.gson.annotations.SerializedName

/**
 * The global room broadcast (GLOBAL_ROOM_BROADCAST): its uri names which of its payloads it carries.
 */
data class HeadlineNotify(
    @SerializedName("uri")
    val uri: String = "",
    @SerializedName("rtc_changed")
    val rtc_changed: RtcChangedNotify? = null,
    @SerializedName("family_top_room")
    val family_top_room: TopFamilyRoomNotify? = null,
    @SerializedName("flag_raising")
    val flag_raising: FlagRaisingNotify? = null
)
