package listener

import com.lanlatix.weparty.medal.view.MedalItem
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.room.data.RoomMember

/**
 * What the room detail page's member rows ask of it besides the member actions: a member's or user's medals (null
 * when there are none to show), and following a user.
 */
interface RoomDetailCallback {
    fun getMedalList(memberInfo: RoomMember, callback: (List<MedalItem>?) -> Unit)

    fun getMedalList(userInfo: UserInfo, callback: (List<MedalItem>?) -> Unit)

    fun onFollowClick(uid: Long) {}
}
