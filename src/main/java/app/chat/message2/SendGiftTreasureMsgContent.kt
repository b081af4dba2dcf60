/*
 * Shows a gift treasure package in chat. isSameAs matches on packetId alone, while equals and
 * hashCode compare the whole package info, so two contents for one packet can be the same message
 * without being equal.
 */
package app.chat.message2

import com.lanlatix.weparty.module.gift.data.TreasurePackageInfo
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

/**
 * @Description: 百宝箱展示消息
 */
class SendGiftTreasureMsgContent(
    @SerializedName("packageInfo")
    val packageInfo: TreasurePackageInfo
) : ChatContent(MessageType.GIFT_TREASURE_SHOW) {
    override fun isSameAs(other: ChatContent?): Boolean {
        val content = other as? SendGiftTreasureMsgContent ?: return false
        return packageInfo.packetId == content.packageInfo.packetId
    }

    override fun hasContent(): Boolean {
        // An empty packetId means the package has nothing to show.
        return packageInfo.packetId.isNotEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendGiftTreasureMsgContent) return false

        if (packageInfo != other.packageInfo) return false

        return true
    }

    override fun hashCode(): Int {
        return packageInfo.hashCode()
    }

    override fun toString(): String {
        return "SendGiftTreasureMsgContent(notify='$packageInfo') ${super.toString()}"
    }
}
