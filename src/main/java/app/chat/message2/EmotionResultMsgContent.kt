/*
 * Carries the random outcome of an emotion shown in chat: which emotion, its kind and the value
 * rolled. isSameAs and equals both compare all three numbers, with isSameAs also checking the
 * message type.
 */
package app.chat.message2

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

/**
 * @Description: 表情随机结果消息
 */
class EmotionResultMsgContent(
    @SerializedName("emotionId")
    val emotionId: Int,

    @SerializedName("randomValue")
    val randomValue: Int,

    @SerializedName("emotionType")
    val emotionType: Int
) : ChatContent(MessageType.EMOTION_RESULT) {
    override fun isSameAs(other: ChatContent?): Boolean {
        val content = other as? EmotionResultMsgContent ?: return false
        return type == content.type &&
                emotionId == content.emotionId &&
                randomValue == content.randomValue &&
                emotionType == content.emotionType
    }

    override fun hasContent(): Boolean {
        // Only a positive random value counts as content; a value of 0 or below leaves the message
        // empty.
        return randomValue > 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmotionResultMsgContent) return false

        if (emotionId != other.emotionId) return false
        if (randomValue != other.randomValue) return false
        if (emotionType != other.emotionType) return false

        return true
    }

    override fun hashCode(): Int {
        // Hash starts from emotionId; id 2, value 3 and type 1 give (2*31+3)*31+1 = 2016.
        var result = emotionId
        result = 31 * result + randomValue
        result = 31 * result + emotionType
        return result
    }

    override fun toString(): String {
        return "EmotionResultMsgContent(emotionId='$emotionId',randomValue='$randomValue') ${super.toString()}"
    }
}
