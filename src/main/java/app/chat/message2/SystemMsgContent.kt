/*
 * Holds the text of a system chat message, built on SpannedContent. Sameness, equality and hash
 * all rest on the text, and an empty text means no content.
 */
package app.chat.message2

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

class SystemMsgContent(
    @SerializedName("text")
    val text: String
) : SpannedContent(MessageType.SYSTEM) {
    override fun isSameAs(other: ChatContent?): Boolean {
        val content = other as? SystemMsgContent ?: return false
        return type == content.type && text == content.text
    }

    override fun hasContent(): Boolean {
        return text.isNotEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemMsgContent) return false

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        // Appends the parent's text form after the text.
        return "SystemMsgContent(text='$text') ${super.toString()}"
    }
}
