/*
 * Chat content for a gift sent in a room from one member to another, with the gift's icon URL and
 * count. Its fields carry no serialized names. isSameAs and equals compare the same five fields,
 * so two messages are duplicates exactly when their contents are equal and their types match.
 */
package app.chat.message2

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.module.room.data.RoomMember

class SendGiftMsgContent(
    val roomId: Long,
    val fromUser: RoomMember,
    val toUser: RoomMember,
    val giftIconUrl: String,
    val giftCount: Int,
) : ChatContent(MessageType.SEND_GIFT) {
    override fun isSameAs(other: ChatContent?): Boolean {
        // If the cast fails, o is null and the result is false.
        val o = other as? SendGiftMsgContent
        return o != null && type == o.type
                && roomId == o.roomId
                && fromUser == o.fromUser
                && toUser == o.toUser
                && giftIconUrl == o.giftIconUrl
                && giftCount == o.giftCount
    }

    override fun hasContent(): Boolean {
        // Only a positive roomId counts as content.
        return roomId > 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendGiftMsgContent) return false
        if (roomId != other.roomId) return false
        if (fromUser != other.fromUser) return false
        if (toUser != other.toUser) return false
        if (giftIconUrl != other.giftIconUrl) return false
        if (giftCount != other.giftCount) return false
        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + fromUser.hashCode()
        result = 31 * result + toUser.hashCode()
        result = 31 * result + giftIconUrl.hashCode()
        // giftCount is already an Int, so it is added directly without calling hashCode().
        result = 31 * result + giftCount
        return result
    }

    override fun toString(): String {
        // Prints only the members' uids, not the full RoomMember objects.
        return "SendGiftMsgContent(roomId:${roomId}, fromUser:${fromUser.uid}, toUser:${toUser.uid})"
    }
}
