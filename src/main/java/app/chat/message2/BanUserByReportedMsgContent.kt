/*
 * Holds the payload of a chat message about a user banned after a report, read from JSON under the
 * keys given. isSameAs matches on type, uid and name only, while equals and hashCode also weigh
 * the reason, so two contents that differ only in reason are the same message but not equal.
 */
package app.chat.message2

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

class BanUserByReportedMsgContent(
    @SerializedName("banUid")
    val banUid: Long,

    @SerializedName("banUserName")
    val banUserName: String?,

    @SerializedName("banReason")
    val banReason: String?,
): ChatContent(MessageType.BAN_USER_BY_REPORTED) {
    override fun isSameAs(other: ChatContent?): Boolean {
        // A null or any other content class fails the safe cast and gives false.
        val content = other as? BanUserByReportedMsgContent ?: return false
        return type == content.type &&
                banUid == content.banUid &&
                banUserName == content.banUserName
    }

    override fun hasContent(): Boolean {
        // A uid of zero or below counts as no content.
        return banUid > 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BanUserByReportedMsgContent) return false

        if (banUid != other.banUid) return false
        if (banUserName != other.banUserName) return false
        if (banReason != other.banReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = banUid.hashCode()
        result = 31 * result + (banUserName?.hashCode() ?: 0)
        result = 31 * result + (banReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BanUserByReportedMsgContent(banUid:$banUid, reason:$banReason)"
    }
}
