package listener

import com.lanlatix.weparty.module.couple.data.IntimacyOnMicNotify as CoupleNotify
import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * The couple callbacks: the manager's changes (view models listen) and the couple page's cells' actions (the page
 * answers). Each member does nothing until a listener overrides it.
 */
interface CoupleListener {
    fun onInviteChanged(uid: Long, value: Int) {}
    fun onLevelChanged(uid: Long, level: Int) {}
    fun onCoupleNotify(notify: CoupleNotify) {}
    fun onCoupleMyOnMicNotify(notify: CoupleNotify) {}

    // The manager tells a relation added or dissolved; the couple page's view model listens under the invite and
    // level names (the same (uid, Int) calls, nothing else calls those).
    fun onIntimacyAdded(otherUid: Long, cpType: Int) = onInviteChanged(otherUid, cpType)
    fun onIntimacyDissolved(otherUid: Long, cpType: Int) = onLevelChanged(otherUid, cpType)

    fun isUserSelf(): Boolean = false
    fun onAddCoupleClick() {}
    fun onAddFriendClick() {}
    fun onRelieveCoupleClick(otherUid: Long, intimacyId: String) {}
    fun onRelieveFriendClick(otherUid: Long, intimacyId: String) {}
    fun onUnlockFriendPositionClick() {}
    fun getUserInfo(uid: Long, callback: (UserInfo?) -> Unit) {}
    fun getUserInRoomStatus(uid: Long, callback: (Long) -> Unit) {}
}
