/*
 * Wraps a guard-treasure status snapshot as a chat message. Matching, equality and hashing all
 * rest solely on the status value's own equals and hashCode.
 */
package app.chat.message2

import app.brilelio.data.DataBase
import com.lanlatix.weparty.module.room.chat.data.MessageType

/**
 * 守护宝箱状态消息
 */
class BrileLioStatusMsgContent(
    val status: DataBase
) : SpannedContent(MessageType.GUARD_TREASURE_STATUS) {

    override fun isSameAs(other: ChatContent?) =
        other is BrileLioStatusMsgContent && other.status == status

    /**
     * Always true, whatever the status holds.
     */
    override fun hasContent() = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrileLioStatusMsgContent) return false

        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        return status.hashCode()
    }

    override fun toString() = "BrileLioStatusMsgContent ${super.toString()}"
}
