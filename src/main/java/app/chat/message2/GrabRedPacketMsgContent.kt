/*
 * Models a red-packet grab result rather than a user-sent message, pairing the sender and grabber
 * ids with optional profile data for each. Matching and emptiness depend on the ids only, while
 * equality and hashing also include both profiles.
 */
package app.chat.message2

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 抢红包的伪消息
 */
class GrabRedPacketMsgContent(
    @SerializedName("senderUid")
    val senderUid: Long,
    @SerializedName("grabUid")
    val grabUid: Long,
    @GsonNullable
    @SerializedName("graberUserInfo")
    val graberUserInfo: RoomUserInfo?,
    @GsonNullable
    @SerializedName("senderUserInfo")
    val senderUserInfo: RoomUserInfo?
) : ChatContent(MessageType.GRAB_RED_PACKET_RESULT) {

    /**
     * Profiles are ignored here, so a message with null user info matches one with filled-in info
     * for the same two ids.
     */
    override fun isSameAs(other: ChatContent?) =
        other is GrabRedPacketMsgContent && other.type == type && other.senderUid == senderUid && other.grabUid == grabUid

    /**
     * Both ids must be non-zero: senderUid 5 with grabUid 0 gives false.
     */
    override fun hasContent(): Boolean {
        return senderUid != 0L && grabUid != 0L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GrabRedPacketMsgContent) return false

        if (senderUid != other.senderUid) return false
        if (grabUid != other.grabUid) return false
        if (graberUserInfo != other.graberUserInfo) return false
        if (senderUserInfo != other.senderUserInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = senderUid.hashCode()
        result = 31 * result + grabUid.hashCode()
        // Absent profiles hash as 0.
        result = 31 * result + (graberUserInfo?.hashCode() ?: 0)
        result = 31 * result + (senderUserInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "GrabRedPacketMsgContent(senderUid='$senderUid', grabUid:'$grabUid') ${super.toString()}"

}
