/*
 * Plain text chat content with spans, optional say-hi gifts and detection of @-mentions. isValid
 * scans the AT_USER spans for one that names the current profile, and isAtMe reuses that result.
 * equals depends on the text alone, while isSameAs also requires the same number of spans.
 */
package app.chat.message2

import com.lanlatix.weparty.commonui.text.span.DataBindingSpanType
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName
import app.text.databinding.AtUserDataBindingSpan
import chatdata.AtMeMessageContent

class TextMsgContent(
    @SerializedName(value = "text")
    val text: String,
) : SpannedContent(MessageType.TEXT), Validatable, AtMeMessageContent {
    /**
     * Defaults to null. It is a var, so it can be set after construction.
     */
    @SerializedName(value = "sayHiGifts")
    var sayHiGifts: List<SayHiMessageData>? = null

    /**
     * 该消息是否是我要接收的
     * @return Boolean
     */
    override fun isValid() = getSpansOfType(DataBindingSpanType.AT_USER)
        .firstOrNull {
            // AT_USER spans that are not AtUserDataBindingSpan are skipped rather than ending the
            // search.
            val atSpan = (it as? AtUserDataBindingSpan) ?: return@firstOrNull false
            atSpan.uid == ProfileModule.getCurrentSid()
        } != null

    /** A text mentions the user when one of its @ spans names him (isValid). */
    override val isAtMe: Boolean
        get() = isValid()

    override fun isSameAs(other: ChatContent?): Boolean {
        val o = other as? TextMsgContent ?: return false

        // A null span list counts as 0, so a text without spans matches one whose span list is
        // empty.
        return type == o.type
                && text == o.text
                && (getSpans()?.size ?: 0) == (o.getSpans()?.size ?: 0)
    }

    override fun hasContent(): Boolean {
        return text.isNotEmpty()
    }

    /**
     * Spans and sayHiGifts are ignored, so two messages with the same text are equal even when
     * their mentions or gifts differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMsgContent) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "TextMsgContent(text='$text', span.size:${getSpans()?.size}) " + super.toString()
    }

}
