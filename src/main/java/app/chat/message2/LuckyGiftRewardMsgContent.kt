/*
 * Carries a lucky-gift lottery result as a chat message. Matching, equality and hashing all use
 * the notification's own equals and hashCode, and matching also compares the message type.
 */
package app.chat.message2

import com.lanlatix.weparty.module.gift.data.LuckyGiftLotteryNotify
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

/**
 * 幸运礼物奖励消息
 */
class LuckyGiftRewardMsgContent(
    @SerializedName("notify")
    val notify: LuckyGiftLotteryNotify
) : ChatContent(MessageType.LUCKY_GIFT_REWARD) {

    override fun isSameAs(other: ChatContent?): Boolean {
        val e = other as? LuckyGiftRewardMsgContent ?: return false
        return type == e.type && notify == e.notify
    }

    /**
     * A lottery ratio of 0 or less makes the message count as empty.
     */
    override fun hasContent() = notify.lotteryRatio > 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LuckyGiftRewardMsgContent) return false

        if (notify != other.notify) return false

        return true
    }

    override fun hashCode(): Int {
        return notify.hashCode()
    }

    override fun toString() = "LuckyGiftRewardMsgContent(notify='$notify') ${super.toString()}"
}
