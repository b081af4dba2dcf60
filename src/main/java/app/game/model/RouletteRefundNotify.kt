/*
 * Describes a refund of coins to one user in one room, tagged with a sequence id. Each field
 * starts at zero until it is assigned, and equality and hashing compare all four fields.
 */
package app.game.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class RouletteRefundNotify {
    @SerializedName("seqId")
    var seqId: Long = 0

    @SerializedName("roomid")
    var roomId: Long = 0

    @SerializedName("coins")
    var coins = 0

    @SerializedName("uid")
    var uid: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteRefundNotify) return false

        if (seqId != other.seqId) return false
        if (roomId != other.roomId) return false
        if (coins != other.coins) return false
        if (uid != other.uid) return false

        return true
    }

    override fun hashCode(): Int {
        // Long fields go through Long.hashCode, which folds the high and low 32 bits together. So
        // a seqId of 4294967296 (2^32) contributes 1, the same as a seqId of 1.
        var result = seqId.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + coins
        result = 31 * result + uid.hashCode()
        return result
    }

    override fun toString(): String {
        return "RouletteRefundNotify(seqId=$seqId, roomId=$roomId, coins=$coins, uid=$uid)"
    }
}
