/*
 * Pairs an optional speed-up record with a server timestamp as a value tagged
 * USER_ROOM_GIFT_LEVEL_UP_SPEEDUP. equals and hashCode cover both fields, while isSameItem needs
 * both records present.
 */
package app.decor

import com.lanlatix.weparty.module.profile.decorate.data.DecorType

/**
 * 房间礼物升级加速度身份
 * @param speedupInfo
 * @param serverTimeTs
 */
class RoomGiftLevelUpSpeedUpDecor(
    val speedupInfo: RoomGiftLevelUpSpeedUp? = null,
    val serverTimeTs: Long = 0L,
) : DecorItem(DecorType.USER_ROOM_GIFT_LEVEL_UP_SPEEDUP) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomGiftLevelUpSpeedUpDecor) return false

        if (speedupInfo != other.speedupInfo) return false
        if (serverTimeTs != other.serverTimeTs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = speedupInfo?.hashCode() ?: 0
        result = 31 * result + serverTimeTs.hashCode()
        return result
    }

    override fun toString(): String {
        return "RoomGiftLevelUpSpeedUpDecor(speedupInfo=$speedupInfo, serverTimeTs=$serverTimeTs)"
    }
    
    override fun isSameItem(newItem: DecorItem): Boolean {
        if (newItem !is RoomGiftLevelUpSpeedUpDecor) return false
        // A null record on either side returns false, so two default instances are equal by equals
        // yet never the same item.
        val thisBean = speedupInfo ?: return false
        val otherBean = newItem.speedupInfo ?: return false
        // isSameSpeedup compares the four record fields without an identity check.
        return thisBean.isSameSpeedup(otherBean) && serverTimeTs == newItem.serverTimeTs
    }
}
