/*
 * Wraps a user and a room id as FloatData, with the constructor index as its position and a fixed
 * type string.
 */
package app.follow.model

import com.lanlatix.weparty.module.profile.data.UserInfo
import floatdata.FloatData

class FollowOnlineNotifyMessage(
    private val index: Int,
    val userInfo: UserInfo,
    val roomId: Long
): FloatData {

    override fun getPosition(): Int =
        index

    /**
     * 消息唯一对象，客户端自定义
     */
    override fun getType(): String =
        "special_follow_online_notify"
}
