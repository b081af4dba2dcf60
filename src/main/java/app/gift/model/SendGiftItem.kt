/*
 * Records one gift sent in a room: who sent it to whom, which gift with its icon, how many and
 * when. Equality is value-based over the seven constructor fields.
 */
package app.gift.model

import com.lanlatix.weparty.module.profile.data.UserInfo

class SendGiftItem(
    val roomId: Long,
    val fromUid: Long,
    val toUid: Long,
    val giftName: String,
    val iconUrl: String,
    val count: Int,
    val ts: Long
) {
    /**
     * The receiver and sender profiles are filled in after construction and are left out of equals
     * and hashCode. Attaching them therefore changes neither an item's identity nor its place in a
     * hash set.
     */
    var toUser: UserInfo? = null
    var fromUser: UserInfo? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendGiftItem) return false

        if (roomId != other.roomId) return false
        if (fromUid != other.fromUid) return false
        if (toUid != other.toUid) return false
        if (giftName != other.giftName) return false
        if (iconUrl != other.iconUrl) return false
        if (count != other.count) return false
        if (ts != other.ts) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + fromUid.hashCode()
        result = 31 * result + toUid.hashCode()
        result = 31 * result + giftName.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + count
        result = 31 * result + ts.hashCode()
        return result
    }

    override fun toString(): String {
        return "SendGiftItem(roomId=$roomId, fromUid=$fromUid, toUid=$toUid, giftName=$giftName, iconUrl=$iconUrl, count=$count, ts=$ts)"
    }
}
