/*
 * Maps the server's answer about a room's public chat state and the user's mute flag from JSON
 * through the adapter factory named in the annotation. Nothing in the class writes the fields, so
 * values other than the defaults arrive when the JSON is read. roomId and the room switch stay
 * private, while mute, switch value and official flag can be read outside. equals, hashCode and
 * toString cover all five fields.
 */
package app.chat.message2

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class ChatOperateRes {

    /**
     * 房间ID
     */
    @Must
    @SerializedName("roomId")
    private var roomId: Long = 0L

    /**
     * 房间公屏是否开通：true=开通
     */
    @SerializedName("textSwitchStatus")
    private var textSwitchStatus: Boolean = false

    /**
     * 用户是否被房间公屏禁言：true=禁言
     */
    @SerializedName("textMuteStatus")
    var textMuteStatus: Boolean = false
        /**
         * The private setter keeps the flag read-only for callers.
         */
        private set

    @SerializedName("textSwitchValue")
    var textSwitchValue: Int = 0
        private set

    @SerializedName("officialRoom")
    var officialRoom: Boolean = false
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatOperateRes) return false

        if (roomId != other.roomId) return false
        if (textSwitchStatus != other.textSwitchStatus) return false
        if (textMuteStatus != other.textMuteStatus) return false
        if (textSwitchValue != other.textSwitchValue) return false
        if (officialRoom != other.officialRoom) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        // Each flag adds 1 or 0; with roomId 0 and only the mute flag set, the steps give 0, 0, 1,
        // 31, 961.
        result = 31 * result + (if (textSwitchStatus) 1 else 0)
        result = 31 * result + (if (textMuteStatus) 1 else 0)
        result = 31 * result + textSwitchValue
        result = 31 * result + (if (officialRoom) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ChatOperateRes(roomId=$roomId, roomOpen=$textSwitchStatus, userMute=$textMuteStatus, " +
                "textSwitchValue=$textSwitchValue, officialRoom=$officialRoom)"
    }
}
