/*
 * Payload for unknown message types: it never has content, and isSameAs matches any other content,
 * null included.
 */
package app.chat.message2

import com.lanlatix.weparty.module.room.chat.data.MessageType

class UnknownMsgContent : ChatContent(MessageType.UNKNOWN) {
    override fun isSameAs(other: ChatContent?): Boolean {
        return true
    }

    override fun hasContent(): Boolean {
        return false
    }

    override fun toString(): String {
        return "UnknownMsgContent() ${super.toString()}"
    }
}
