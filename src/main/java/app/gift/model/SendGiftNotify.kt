/*
 * Describes one gift-send event in a room: sender, receiver set, gift, count, timing, combo data,
 * and optional per-user info and dynamic entities. Value equality is written by hand over every
 * property, including receiveNotifyTime. That property defaults to the clock reading taken when
 * the object is built. The gift arrives as the constructor parameter gitInfo and is kept as the
 * giftInfo property.
 */
package app.gift.model

import com.lanlatix.weparty.module.gift.data.GiftDynamicEntity
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.profile.data.UserInfo

class SendGiftNotify(
    val roomId: Long,
    val fromUid: Long,
    val toUidSet: Set<Long>,
    gitInfo: GiftInfo,
    val count: Int,
    val timestamp: Long,
    val flashId: Long,
    val receiveNotifyTime: Long = System.currentTimeMillis(),
    val notifyUserInfo: Map<Long, UserInfo>? = null,
    val combo: Int = 1,
    val comboFlag: String? = null,
    val fromScene: Int? = null,
    val receiverCount: Int? = null,
    val dynamicEntities: List<GiftDynamicEntity>? = null,
    val giftScene: Int? = null,
) {

    /**
     * The constructor parameter is not itself a property, and this line stores it so equals,
     * hashCode and toString can read it.
     */
    val giftInfo = gitInfo

    /**
     * Every property is compared, including receiveNotifyTime. Two notifies built from the same
     * event at different moments are therefore unequal if that field took its default.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendGiftNotify) return false

        if (roomId != other.roomId) return false
        if (fromUid != other.fromUid) return false
        if (toUidSet != other.toUidSet) return false
        if (giftInfo != other.giftInfo) return false
        if (count != other.count) return false
        if (timestamp != other.timestamp) return false
        if (flashId != other.flashId) return false
        if (receiveNotifyTime != other.receiveNotifyTime) return false
        if (notifyUserInfo != other.notifyUserInfo) return false
        if (combo != other.combo) return false
        if (comboFlag != other.comboFlag) return false
        if (fromScene != other.fromScene) return false
        if (receiverCount != other.receiverCount) return false
        if (dynamicEntities != other.dynamicEntities) return false
        if (giftScene != other.giftScene) return false

        return true
    }

    /**
     * A null optional contributes 0 while an empty list contributes its own hashCode of 1, so a
     * null dynamicEntities and an empty one usually hash differently.
     */
    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + fromUid.hashCode()
        result = 31 * result + toUidSet.hashCode()
        result = 31 * result + giftInfo.hashCode()
        result = 31 * result + count
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + flashId.hashCode()
        result = 31 * result + receiveNotifyTime.hashCode()
        result = 31 * result + (notifyUserInfo?.hashCode() ?: 0)
        result = 31 * result + combo
        result = 31 * result + (comboFlag?.hashCode() ?: 0)
        result = 31 * result + (fromScene?.hashCode() ?: 0)
        result = 31 * result + (receiverCount?.hashCode() ?: 0)
        result = 31 * result + (dynamicEntities?.hashCode() ?: 0)
        result = 31 * result + (giftScene?.hashCode() ?: 0)
        return result
    }

    /**
     * The output labels giftInfo as gitInfo and timestamp as ts, so log searches must use those
     * names.
     */
    override fun toString(): String {
        return "SendGiftNotify(" +
                "roomId=$roomId, fromUid=$fromUid, toUidSet=$toUidSet, gitInfo=$giftInfo, count=$count, ts=$timestamp, flashId=$flashId, receiveNotifyTime=$receiveNotifyTime, notifyUserInfo=$notifyUserInfo, combo=$combo, comboFlag=$comboFlag, fromScene=$fromScene, receiverCount=$receiverCount, dynamicEntities=$dynamicEntities, giftScene=$giftScene" +
                ")"
    }
}
