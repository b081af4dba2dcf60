/*
 * Helpers that compare messages and list entries, plus a check for the official session ids.
 */
package app.chat.message

/**
 * 判断是否是同一条消息
 */
inline fun CommonMessageData.isSameCommonMessage(other: CommonMessageData):Boolean{
    // Compares all eight fields, which is the same result that the data class equals gives.
    return id ==other.id &&
    receiver ==other.receiver &&
    messageType ==other.messageType &&
    title ==other.title &&
    content == other.content &&
    clickAction == other.clickAction &&
    createTime == other.createTime &&
    status == other.status
}

inline fun UnreadActivityRewardInfo.isSameSessionItem(other: UnreadActivityRewardInfo): Boolean {
    return unreadCount == other.unreadCount &&
            lastRewardTime == other.lastRewardTime &&
            activityName == other.activityName
}

/**
 * Only these two exact strings count; any other id, including an empty one, returns false.
 */
inline fun isOfficialSessionId(sessionId: String): Boolean {
    return sessionId == "official_im_v2" ||
            sessionId == "official_im"
}
