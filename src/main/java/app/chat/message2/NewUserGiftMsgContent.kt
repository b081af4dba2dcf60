/*
 * Chat content for a new-user gift notice sent to one receiver, with an optional list of reward
 * details. isValid accepts the notice only for the current profile. isSameAs treats two notices as
 * the same when the receivers are equal and the gift lists have the same length, so lists of equal
 * size with different items still count as duplicates.
 */
package app.chat.message2

import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

class NewUserGiftMsgContent(
    @SerializedName(value = "receiver")
    val receiver: UserInfo,
    @SerializedName(value = "giftList")
    val giftList: List<RewardDetailData>?,
) : ChatContent(MessageType.NEW_USER_GIFT), Validatable {

    override fun isValid(): Boolean {
        // The receiver's uid is compared with ProfileModule.getCurrentSid(), so notices addressed
        // to other users are rejected.
        return receiver.uid == ProfileModule.getCurrentSid()
    }

    override fun isSameAs(other: ChatContent?): Boolean {
        val o = other as? NewUserGiftMsgContent ?: return false
        // A null giftList counts as size 0, so a null list and an empty list match here, though
        // equals still tells them apart.
        return type == o.type
                && receiver == o.receiver
                && (giftList?.size ?: 0) == (o.giftList?.size ?: 0)
    }

    override fun hasContent(): Boolean {
        // A uid of 0 or below means there is no receiver.
        return receiver.uid > 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewUserGiftMsgContent) return false
        if (receiver != other.receiver) return false
        if (giftList != other.giftList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = receiver.hashCode()
        result = 31 * result + (giftList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NewUserGiftMsgContent(receiverUid:$receiver, giftList.size:${giftList?.size})"
    }
}
