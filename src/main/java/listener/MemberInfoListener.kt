package listener

import com.lanlatix.weparty.module.operation.brironix.data.BriroNixStatus
import app.decor.DecorItem
import com.lanlatix.weparty.module.room.data.RoomMember
import resource.Resource

/**
 * Where a mic seat view gets what it shows of its user: the member (null when it can't be had), the avatar frame decor,
 * the diamonds received and the gift wish status.
 */
interface MemberInfoListener {
    fun getMemberInfo(uid: Long, callback: (RoomMember?) -> Unit)

    fun getAvatarFrame(uid: Long, callback: (Resource<DecorItem?>) -> Unit)

    fun getDiamonds(uid: Long, callback: (Long) -> Unit)

    fun getBriroNixStatus(uid: Long, callback: (BriroNixStatus?) -> Unit)
}
