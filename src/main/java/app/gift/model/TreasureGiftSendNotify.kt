/*
 * Identifies a treasure-gift send notification by its id and the time it was received, with
 * equality over both.
 */
package app.gift.model

class TreasureGiftSendNotify(
    val id: String,
    val receiveNotifyTime: Long
) {
    /**
     * Equal only when both id and time match, so the same id received at two different times gives
     * two distinct values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TreasureGiftSendNotify) return false

        if (id != other.id) return false
        if (receiveNotifyTime != other.receiveNotifyTime) return false

        return true
    }

    /**
     * For receiveNotifyTime 5 the result is 31 * id.hashCode() + 5, since a small non-negative
     * Long hashes to itself.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + receiveNotifyTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "TreasureGiftSendNotify(id=$id, receiveNotifyTime=$receiveNotifyTime)"
    }
}
