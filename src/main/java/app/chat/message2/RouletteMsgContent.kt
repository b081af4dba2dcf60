/*
 * Carries a roulette result posted in chat: text plus a name and coin count that default to empty
 * and 0. isSameAs checks type and all three fields; equals and hashCode use the same three fields.
 */
package app.chat.message2

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

class RouletteMsgContent(
    @SerializedName("text")
    val text: String,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("coins")
    val coins: Int = 0,
) : ChatContent(MessageType.ROULETTE) {
    override fun isSameAs(other: ChatContent?): Boolean {
        val content = other as? RouletteMsgContent ?: return false
        return type == content.type &&
                text == content.text &&
                name == content.name &&
                coins == content.coins
    }

    override fun hasContent(): Boolean {
        // Content depends only on the text; an empty text with a name and coins still counts as
        // empty.
        return text.isNotEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteMsgContent) return false

        if (text != other.text) return false
        if (name != other.name) return false
        if (coins != other.coins) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + name.hashCode()
        // coins is an Int, so it is added to the hash as is.
        result = 31 * result + coins
        return result
    }

    override fun toString(): String {
        return "RouletteMsgContent(text:$text, name:$name, coins:$coins) ${super.toString()}"
    }
}
