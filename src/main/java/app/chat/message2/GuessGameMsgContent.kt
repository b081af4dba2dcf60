package app.chat.message2

import com.google.gson.annotations.SerializedName

/**
 * 猜词游戏相关消息
 */
class GuessGameMsgContent protected constructor(
) : ChatContent(null) {
    @SerializedName("text")
    private lateinit var text: String
    override fun isSameAs(other: ChatContent?): Boolean {
        TODO("Not yet implemented")
    }

    /**
     * Empty text means no content. Reading text before it is assigned throws, because it is
     * lateinit.
     */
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
