/*
 * Enumerates push message categories, each carrying a numeric Long type code.
 */
package com.lanlatix.weparty.push.data

enum class PushMessageType(val type: Long) {
    FOLLOWING_JOIN_ROOM(0),//我关注的人进入房间
    IN_BROADCAST(1),
    NEW_USER_RECALL(2),//新用户回流
    IM(3),
    CALL(4),
    ACTIVITY(5),//活动推送
}
