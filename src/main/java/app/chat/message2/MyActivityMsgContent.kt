/*
 * Wraps party activity status info as a chat message payload. isSameAs, equals and hashCode all
 * rest on the equality of the wrapped info object, so how that class compares decides whether two
 * messages match.
 */
package app.chat.message2

import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

class MyActivityMsgContent(
    @SerializedName("activityStatusInfo")
    val activityStatusInfo: PartyActivityStatusInfo,
) : ChatContent(MessageType.MY_ACTIVITY) {

    override fun isSameAs(other: ChatContent?): Boolean {
        val content = other as? MyActivityMsgContent ?: return false
        return type == content.type &&
            activityStatusInfo == content.activityStatusInfo
    }

    override fun hasContent(): Boolean {
        // An activityId of 0 marks the info as empty, so the message has no content.
        return activityStatusInfo.activityId != 0L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyActivityMsgContent) return false

        if (activityStatusInfo != other.activityStatusInfo) return false

        return true
    }

    override fun hashCode(): Int {
        return activityStatusInfo.hashCode()
    }

    override fun toString(): String {
        return "MyActivityMsgContent(activityStatusInfo:$activityStatusInfo) ${super.toString()}"
    }
}
