/*
 * Holds the amount and room number for one roulette bet, mapped to the JSON keys betAmount and
 * roomid. Equality and hashing use both values, so two requests with the same pair match.
 */
package app.game.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class RouletteBetReq (
    @SerializedName("betAmount")
    val betAmount: Int,
    // 房间编号
    @SerializedName("roomid")
    val roomId: Long,
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteBetReq) return false

        if (betAmount != other.betAmount) return false
        if (roomId != other.roomId) return false

        return true
    }

    /**
     * For example, betAmount 10 and roomId 5 give 31 * 10 + 5 = 315, since a small non-negative
     * Long hashes to itself.
     */
    override fun hashCode(): Int {
        var result = betAmount
        result = 31 * result + roomId.hashCode()
        return result
    }

    override fun toString(): String {
        return "RouletteBetReq(betAmount=$betAmount, roomId=$roomId)"
    }

}
