/*
 * Models one chat message: its two ids, raw JSON body, time, sender, optional bodies in other
 * languages, and a local send state. The parsedBody getter parses the body string into a
 * MessageBody the first time it is read and keeps the result. Factory builds locally created
 * messages with zero ids and enabled set to false.
 */
package app.chat.message

import android.util.Log
import app.content.MessageBody
import com.lanlatix.frame.data.json.gson
import com.lanlatix.weparty.module.profile.ProfileModule
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

open class MessageContent(
    @SerializedName("messageId")
    val messageId: Long,
    // 与官方1对1聊天的消息Id
    @SerializedName("official1V1MessageId")
    val official1V1MessageId: Long,
    @SerializedName("messageBody")
    val messageBody: String = "",
    @Must
    @SerializedName("messageTime")
    open val messageTime: Long,
    @Must
    @SerializedName("sender")
    val sender: Long,
    @SerializedName("oherLangMessageBody")
    val otherLangMessageBody: Map<String?, String?>? = null,
    var enabled: Boolean = true
) {

    /**
     * Local send state. isSameMessage compares it, so a message whose status changes no longer
     * counts as the same message.
     */
    var sendStatus: Int = 0

    var parsedBody: MessageBody? = null
        get() {
            // Parses messageBody once and keeps the result. A failed parse logs the error and
            // leaves the field null, so the next read tries to parse again.
            if (field == null) {
                field = try {
                    gson.fromJson(messageBody, object : TypeToken<MessageBody>() {}.type)
                } catch (e: Exception) {
                    Log.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
            }
            return field
        }

    /**
     * Compares both ids and sendStatus only; body, time and sender are ignored, and a null
     * argument gives false.
     */
    fun isSameMessage(m: MessageContent?): Boolean {
        return m != null && messageId == m.messageId &&
                official1V1MessageId == m.official1V1MessageId &&
                sendStatus == m.sendStatus
    }

    override fun toString(): String {
        return "MessageContent(" +
                "messageId=$messageId, " +
                "official1V1MessageId=$official1V1MessageId, " +
                "messageBody='$messageBody', " +
                "messageTime=$messageTime, " +
                "sender=$sender, " +
                "sendStatus=$sendStatus" +
                ")"
    }

    companion object Factory {

        fun createSentMessage(messageBody: String, sender: Long, messageTime: Long): MessageContent {
            return MessageContent(0, 0, messageBody, messageTime, sender, enabled = false).apply {
                sendStatus = 2
            }
        }

        fun createSelfMessage(messageBody: String, messageTime: Long): MessageContent {
            return MessageContent(0, 0, messageBody, messageTime, ProfileModule.getCurrentSid(), enabled = false)
        }
    }
}
