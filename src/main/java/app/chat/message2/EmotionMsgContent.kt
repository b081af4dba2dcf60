/*
 * Carries an emoji message built from a send notification plus a nullable flag. Matching defers to
 * isSameNotify on the notification and also requires equal flags, while equality uses the
 * notification's full equals.
 */
package app.chat.message2

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName
import emotion.notify.SendEmotionNotify
import emotion.notify.isSameNotify

/**
 * 表情消息
 */
class EmotionMsgContent(
    @SerializedName("sendEmotionNotify")
    val emotionNotify: SendEmotionNotify,
    var flag: Boolean? = false,
) : ChatContent(MessageType.EMOTION) {
    override fun isSameAs(other: ChatContent?) =
        other is EmotionMsgContent && other.flag == flag && emotionNotify.isSameNotify(other.emotionNotify)

    /**
     * An emotion id of 0 or below makes the message count as empty.
     */
    override fun hasContent() = emotionNotify.emotionInfo.id > 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmotionMsgContent) return false

        if (emotionNotify != other.emotionNotify) return false
        if (flag != other.flag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = emotionNotify.hashCode()
        // A null flag hashes to 0, while equals still treats false and null as different.
        result = 31 * result + (flag?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EmotionMsgContent(sendEmotionNotify='$emotionNotify') ${super.toString()}"
    }

}
