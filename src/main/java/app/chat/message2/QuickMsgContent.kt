/*
 * Chat content that wraps a QuickText entry for a quick message. Unlike most contents here, it
 * does not implement Validatable.
 */
package app.chat.message2

import app.cocos.gameflow.QuickText
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

class QuickMsgContent(
    @SerializedName(value = "quickText")
    val quickText: QuickText,
) : ChatContent(MessageType.QUICK_MESSAGE) {

    /**
     * Duplicates are matched on the quick text's id, enStr and timestamp, so the same phrase sent
     * at another timestamp stays distinct. equals relies on QuickText's own equality instead.
     */
    override fun isSameAs(other: ChatContent?): Boolean {
        val o = other as? QuickMsgContent ?: return false
        return quickText.id == o.quickText.id
                && quickText.enStr == o.quickText.enStr
                && quickText.timestamp == o.quickText.timestamp
    }

    override fun hasContent(): Boolean {
        // Id 0 still counts as content; only negative ids mark an empty message.
        return quickText.id >= 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuickMsgContent) return false
        if (quickText != other.quickText) return false
        return true
    }

    override fun hashCode(): Int {
        return quickText.hashCode()
    }

    override fun toString(): String {
        return "QuickMsgContent(quickText='$quickText') " + super.toString()
    }


}
