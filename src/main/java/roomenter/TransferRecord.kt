package roomenter

import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * One user's room entry as the AUDIENCE_ENTER_ROOM_NOTIFY push lists it: the notify keys the records by uid, and
 * EnterEffectManager writes that uid, the notify's room id and the time the entry effect is due into the record.
 * id identifies the entry; delay is the server's offset for the effect. The user's nickname, avatar, level and vip
 * level go into the room chat's enter line (RoomCarViewModel). The room's car comp plays the user's car (carUrl) and
 * flash car (flashUrl, loopCount times; flowType 1 adds the flow banner) and refreshes the user's profile (userInfo).
 */
data class TransferRecord(
    val id: Long = 0L,
    var uid: Long = 0L,
    var roomId: Long = 0L,
    val delay: Long = 0L,
    var scheduleTime: Long = 0L,
    val nickname: String? = null,
    val avatarUrl: String = "",
    val level: Long = 0L,
    val vipLevel: Long = 0L,
    val userInfo: UserInfo? = null,
    val carUrl: String = "",
    val flashUrl: String? = null,
    val loopCount: Int = 0,
    val flowType: Int = 0,
)
