package medal

import com.lanlatix.weparty.medal.view.MedalItem
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.room.data.RoomMember

/**
 * Gives a list row the medals to show for a user or a room member (null: none to show); the host answers, as
 * often as its data changes, while its view lives.
 */
interface MedalListener {
    fun getMedalList(userInfo: UserInfo, callback: (List<MedalItem>?) -> Unit)

    fun getMedalList(memberInfo: RoomMember, callback: (List<MedalItem>?) -> Unit)
}
