/*
 * Carries a gameId and gameMeta pair plus a sequence id as a Gson-serialized request. All three
 * fields are private, so outside code can only build, compare or print it.
 */
package app.cocos.gameflow

import com.google.gson.annotations.SerializedName

/**
 * seqId defaults to the clock in milliseconds at construction, so two requests for the same game
 * built a millisecond apart are unequal.
 */
class AudienceJoinReq(
    @SerializedName("gameId") private val gameId: String,
    @SerializedName("gameMeta") private val gameMeta: String,
    @SerializedName("seqid") private val seqId: Long = System.currentTimeMillis(),
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudienceJoinReq) return false
        if (gameId != other.gameId) return false
        if (gameMeta != other.gameMeta) return false
        if (seqId != other.seqId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = gameId.hashCode()
        result = 31 * result + gameMeta.hashCode()
        result = 31 * result + seqId.hashCode()
        return result
    }

    override fun toString(): String {
        return "AudienceJoinReq(gameId=$gameId, gameMeta=$gameMeta, seqId=$seqId)"
    }


}
