/*
 * Holds one text line for the word-guessing game, read from the text JSON key. Matching, equality,
 * hashing and the emptiness check all use that text.
 */
package app.chat.message2

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

/**
 * 猜词游戏相关消息
 */
class GuessGameMsgContent protected constructor(
) : ChatContent(MessageType.GUESS_MESSAGE) {
    /**
     * Reading text before it has been assigned throws UninitializedPropertyAccessException, so
     * every method below needs it set first.
     */
    @SerializedName("text")
    private lateinit var text: String
    override fun isSameAs(other: ChatContent?): Boolean {
        val o = other as? GuessGameMsgContent ?: return false
        return type == o.type && text == o.text
    }

    override fun hasContent(): Boolean {
        return text.isNotEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GuessGameMsgContent) return false

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "GuessGameMsgContent(text='$text') ${super.toString()}"
    }

}
