package roomdata

import app.room.model.toRoomMember
import app.room.model.toRoomMemberOrNull
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.module.room.data.RoomUserInfo

/**
 * Builds room members from a user's profile or from the owner's room user info (null when it carries no user).
 */
object RoomMemberMapper {

    fun fromUser(userInfo: UserInfo): RoomMember = userInfo.toRoomMember()

    fun fromOwner(ownerInfo: RoomUserInfo): RoomMember? = ownerInfo.toRoomMemberOrNull()
}
