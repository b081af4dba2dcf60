package app.follow.model

import com.lanlatix.weparty.module.profile.data.UserInfo
import floatdata.FloatData

class FollowOnlineNotifyMessage(
    private val index: Int,
    val userInfo: UserInfo,
    val roomId: Long
): FloatData {

    /**
     * Position is whatever index the creator passed; no bounds are checked here.
     */
    override val position: Int
        get() = index

    /**
     * 消息唯一对象，客户端自定义
     */
    override val type: String
        get() = "special_follow_online_notify"
}
