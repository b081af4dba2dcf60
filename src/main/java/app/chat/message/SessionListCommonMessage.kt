/*
 * Session list row for one common message type and its count.
 */
package app.chat.message

import com.lanlatix.weparty.module.message.data.CommonMessageType

/**
 * 会话列表中的通用item
 */
data class SessionListCommonMessage(
    val messageType: CommonMessageType,
    var count: Int
) : BaseItemHolder() {

    /**
     * Needs the same class, count and type; count 3 against 4 fails.
     */
    override fun isItemSame(newItem: BaseItemHolder): Boolean {
        val item = (newItem as? SessionListCommonMessage) ?: return false
        return this.count == item.count && this.messageType == item.messageType
    }

    /**
     * Only the class is checked.
     */
    override fun isContentSame(newItem: BaseItemHolder): Boolean {
        return newItem is SessionListCommonMessage
    }
}
