package app.chat.message

import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.weparty.module.profile.data.UserInfo
import app.content.MessageBody
import user.label.UserLabel

/**
 * 对方 的主页消息类型  对方主页推送的
 */
data class ProfileMessageContent(
    var uid: Long, // 对方的uid
    var tags: List<UserLabel> = emptyList(), // 用户标签
    var roomId: Long? = null, // 对方所在的房间号
    var userInfo: UserInfo? = null,
    override var messageTime: Long
) :
    MessageContent(0, 0, MessageBody.fromType(-2).toJson2() ?: "", messageTime, 0)
