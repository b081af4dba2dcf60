/*
 * Carries a gift-treasure send notification together with a mutable countdown in seconds. Matching
 * uses only the notification id and the countdown, while equality compares the whole notification.
 */
package app.chat.message2

import app.gift.model.TreasureGiftSendNotify
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

/**
 * 礼物宝箱赠送消息
 */
class GiftTreasureSendMsgContent(
    @SerializedName("notify")
    val notify: TreasureGiftSendNotify,
    @SerializedName("leftSecond")
    var leftSecond: Long,
) : ChatContent(MessageType.GIFT_TREASURE_SEND) {

    /**
     * Because leftSecond is part of the test, the same treasure with 30 versus 29 seconds left
     * does not match.
     */
    override fun isSameAs(other: ChatContent?) =
        other is GiftTreasureSendMsgContent && other.notify.id == notify.id && other.leftSecond == leftSecond

    /**
     * An empty notification id means no content.
     */
    override fun hasContent(): Boolean = notify.id.isNotEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftTreasureSendMsgContent) return false

        if (notify != other.notify) return false
        if (leftSecond != other.leftSecond) return false

        return true
    }

    override fun hashCode(): Int {
        var result = notify.hashCode()
        result = 31 * result + leftSecond.hashCode()
        return result
    }

    override fun toString() = "GiftTreasureSendMsgContent(notify='$notify',leftSecond='$leftSecond') ${super.toString()}"
}
