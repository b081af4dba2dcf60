/*
 * Payload for a user entering a room, built from user fields in JSON plus a local say-hi click
 * flag. hasContent needs only a non-empty nick. equals and hashCode cover the nine constructor
 * fields, while isSameAs also requires the same click flag. So two payloads that are equal can
 * still differ under isSameAs once one of them is clicked.
 */
package app.chat.message2

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.module.room.data.RoomMember
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class EnterNotificationContent(
    @SerializedName("userLevel") private val userLevel: Long,
    @SerializedName("userNick") val userNick: String,
    @SerializedName("userImgUrl") private val userImgUrl: String,
    @SerializedName("uid") val uid: Long,
    @SerializedName("userVipLevel") private val userVipLevel: Long,
    @SerializedName("member") @GsonNullable private val member: RoomMember?,
    @SerializedName("showNewTag") val showNewTag: Boolean,
    @SerializedName("highPotential") private val highPotential: Boolean,
    @SerializedName("currencySeller") private val currencySeller: Boolean
) : ChatContent(MessageType.ENTER_NOTIFICATION) {

    fun clickSayHi() = clickSayHi

    /**
     * clickSayHi starts false and changes only here; it is left out of equals and hashCode, so
     * flipping it does not change where the object sits in a hash-based collection.
     */
    fun setClickSayHi(isClick: Boolean) {
        clickSayHi = isClick
    }

    private var clickSayHi: Boolean = false

    /**
     * Returns false for null or for any other ChatContent subclass before it compares fields.
     */
    override fun isSameAs(other: ChatContent?): Boolean {
        if (other !is EnterNotificationContent) return false
        return this.type == other.type &&
            this.userLevel == other.userLevel &&
            this.userNick == other.userNick &&
            this.userImgUrl == other.userImgUrl &&
            this.uid == other.uid &&
            this.userVipLevel == other.userVipLevel &&
            this.member == other.member &&
            this.showNewTag == other.showNewTag &&
            this.highPotential == other.highPotential &&
            this.userNick == other.userNick &&
            this.currencySeller == other.currencySeller &&
            this.clickSayHi == other.clickSayHi
    }

    /**
     * A payload with an empty nick counts as empty even when it has an image URL or a member.
     */
    override fun hasContent(): Boolean = userNick.isNotEmpty()

    /**
     * type is not compared because every instance is built with ENTER_NOTIFICATION.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnterNotificationContent) return false
        if (userLevel != other.userLevel) return false
        if (userNick != other.userNick) return false
        if (userImgUrl != other.userImgUrl) return false
        if (uid != other.uid) return false
        if (userVipLevel != other.userVipLevel) return false
        if (member != other.member) return false
        if (showNewTag != other.showNewTag) return false
        if (highPotential != other.highPotential) return false
        if (currencySeller != other.currencySeller) return false
        return true
    }

    /**
     * Booleans add 1 or 0 and a null member adds 0; for example, showNewTag true with
     * highPotential and currencySeller false adds 1, 0 and 0 in the last three steps.
     */
    override fun hashCode(): Int {
        var result = userLevel.hashCode()
        result = 31 * result + userNick.hashCode()
        result = 31 * result + userImgUrl.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + userVipLevel.hashCode()
        result = 31 * result + (member?.hashCode() ?: 0)
        result = 31 * result + (if (showNewTag) 1 else 0)
        result = 31 * result + (if (highPotential) 1 else 0)
        result = 31 * result + (if (currencySeller) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "EnterNotificationMsgContent(name='$userNick') ${super.toString()}, isClickSayHi:$clickSayHi"
    }
}
