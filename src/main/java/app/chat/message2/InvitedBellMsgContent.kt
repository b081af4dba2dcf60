/*
 * Describes a chat message for a bell invitation from a user, with uid, nickname (JSON key
 * nickName) and avatar. Two contents are the same message whenever the uid matches, even if name
 * or avatar differ, while equals needs all three fields to match.
 */
package app.chat.message2

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

class InvitedBellMsgContent(
    @SerializedName("uid")
    val uid: Long,

    @SerializedName("nickName")
    val name: String,

    @SerializedName("avatar")
    val avatar: String
): ChatContent(MessageType.INVITED_BELL) {
    override fun isSameAs(other: ChatContent?): Boolean {
        val content = other as? InvitedBellMsgContent ?: return false
        return content.uid == uid
    }

    override fun hasContent(): Boolean {
        // Always reports content, whatever the field values, a uid of 0 included.
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvitedBellMsgContent) return false

        if (uid != other.uid) return false
        if (name != other.name) return false
        if (avatar != other.avatar) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + avatar.hashCode()
        return result
    }

    override fun toString(): String {
        return "InvitedBellMsgContent(uid=$uid, name=$name, avatar=$avatar)"
    }


}
