/*
 * Chat content for a REWARD message that holds a single text field, which Gson sets after
 * construction.
 */
package app.chat.message2

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

/**
 * The REWARD message of the chat.
 */
class RewardMsgContent protected constructor(
) : ChatContent(MessageType.REWARD) {
    /**
     * Because text is lateinit, reading it before it is set throws
     * UninitializedPropertyAccessException. Every member below reads it.
     */
    @SerializedName("text")
    private lateinit var text: String

    override fun isSameAs(other: ChatContent?): Boolean {
        val o = other as? RewardMsgContent ?: return false
        return type == o.type
                && text == o.text
    }

    override fun hasContent(): Boolean {
        return text.isNotEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardMsgContent) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "RewardMsgContent(text='$text') " + super.toString()
    }
}
