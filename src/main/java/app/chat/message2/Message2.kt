/*
 * Envelope for every chat message, holding a type, sender and room ids, an optional text-user
 * profile, a ChatContent payload, a timestamp, a price and a local sequence number. The sequence
 * property exposes seq for the Sequenced contract. The companion builders create an envelope and
 * attach content and optional sender data. Whether the envelope has anything to show is delegated
 * to its content.
 */
package app.chat.message2

import app.message.recycler.Sequenced
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.SerializedName

/**
 * 消息实体类，包含所有类型消息。
 */
class Message2(
    @SerializedName("type")
    val type: MessageType? = null
) : Sequenced {

    override val sequence: Long
        get() = seq

    /**
     * A null type reads as UNKNOWN.
     */
    val nonNullType: MessageType
        get() = type ?: MessageType.UNKNOWN

    @SerializedName("sendUid")
    var sendUid: Long = 0

    @SerializedName("roomId")
    var roomId: Long = 0

    @SerializedName("textUserInfo")
    var textUserInfo: RoomUserInfo? = null

    @SerializedName("content")
    var content: ChatContent? = null

    /**
     * Defaults to the moment the object is created.
     */
    @SerializedName("ts")
    val timestamp: Long = System.currentTimeMillis()

    /**
     * Starts at -1 until code assigns a sequence.
     */
    var seq: Long = -1

    /** What sending the message costs (0: free); sent with it to the room. */
    @SerializedName("price")
    var price: Long = 0

    /**
     * 该消息是否有内容
     */
    fun hasValidContent() = content?.hasContent() == true

    override fun toString(): String {
        return "Message(type=$type, sendUid=$sendUid, roomId=$roomId, ts=$timestamp, content=$content)"
    }

    companion object {

        /**
         * 快速构建一个消息
         */
        fun of(type: MessageType, content: ChatContent): Message2 {
            // The envelope type comes only from the argument; nothing here compares it with the
            // content's own type.
            return Message2(type).also {
                it.content = content
            }
        }

        /**
         * 快速构建一个消息
         */
        fun ofWithSendUid(type: MessageType, content: ChatContent, sendUid: Long): Message2 {
            return Message2(type).also {
                it.content = content
                it.sendUid = sendUid
            }
        }

        /**
         * 快速构建一个消息
         */
        fun ofWithTextUserInfo(type: MessageType, content: ChatContent, textUserInfo: RoomUserInfo): Message2 {
            return Message2(type).apply {
                this.content = content
                this.textUserInfo = textUserInfo
            }
        }
    }
}
