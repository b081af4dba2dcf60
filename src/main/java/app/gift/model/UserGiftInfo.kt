/*
 * Pairs a gift id with a count, mapped from the JSON keys giftId and count, with value equality
 * over both.
 */
package app.gift.model

import com.google.gson.annotations.SerializedName

class UserGiftInfo {
    @SerializedName("giftId")
    var giftId: Long = 0
        private set

    @SerializedName("count")
    var count = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserGiftInfo) return false

        if (giftId != other.giftId) return false
        if (count != other.count) return false

        return true
    }

    /**
     * For example, giftId 5 and count 2 give 31 * 5 + 2 = 157, because Long.hashCode of a small
     * non-negative value is the value itself.
     */
    override fun hashCode(): Int {
        var result = giftId.hashCode()
        result = 31 * result + count
        return result
    }

    override fun toString(): String {
        return "UserGiftInfo(giftId=$giftId, count=$count)"
    }
}
