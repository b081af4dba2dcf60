/*
 * Chat content for a gift-treasure grab. It carries the grab record and the room profiles of the
 * sender and the grabber, and Gson fills them by their serialized names. isValid keeps the message
 * only when the current account sent the treasure and someone else grabbed it. isSameAs treats two
 * messages as duplicates when the packet id and grabber uid match, while equals compares all three
 * fields.
 */
package app.chat.message2

import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.gift.data.PackageGrabRecord
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.SerializedName

class GrabGiftTreasureMsgContent(
    @SerializedName(value = "grabRecord")
    val grabRecord: PackageGrabRecord,
    @SerializedName(value = "senderUserInfo")
    val senderUserInfo: RoomUserInfo?,
    @SerializedName(value = "graberUserInfo")
    val graberUserInfo: RoomUserInfo?,
) : ChatContent(MessageType.GRAB_GIFT_TREASURE), Validatable{

    /**
     * Both checks compare against AccountModule.getUid(). The first requires the current user to
     * be the sender, and the second rejects grabs the current user made.
     */
    override fun isValid(): Boolean {
        //是我要接收的消息
        val isValid = senderUserInfo?.userInfo?.uid == AccountModule.getUid()
                //不是自己抢的
                && grabRecord.grabUid != AccountModule.getUid()
        return isValid
    }

    override fun isSameAs(other: ChatContent?): Boolean {
        val o = other as? GrabGiftTreasureMsgContent ?: return false
        return type == o.type
                && grabRecord.packetId == o.grabRecord.packetId
                && grabRecord.grabUid == o.grabRecord.grabUid
    }

    override fun hasContent(): Boolean {
        // A grabUid of 0 means the record names no grabber, so the message counts as empty.
        return grabRecord.grabUid != 0L
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GrabGiftTreasureMsgContent) return false
        if (grabRecord != other.grabRecord) return false
        if (senderUserInfo != other.senderUserInfo) return false
        if (graberUserInfo != other.graberUserInfo) return false
        return true
    }

    /**
     * Hashes the same three fields as equals, so equal contents hash alike. A null profile
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = grabRecord.hashCode()
        result = 31 * result + (senderUserInfo?.hashCode() ?: 0)
        result = 31 * result + (graberUserInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GrabGiftTreasureMsgContent(record='$grabRecord') " + super.toString()
    }

}
