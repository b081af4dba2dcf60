/*
 * Wraps a sequence id and a map of UserGameLevelInfo records keyed by strings. The map is nullable
 * and marked @GsonNullable, and equality compares maps by content.
 */
package app.game.model

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class UserGameLevelInfoResult {

    @SerializedName("seqid")
    var seqId: Long = 0

    @SerializedName("userGameLevelInfoMap")
    @GsonNullable
    var userGameLevelInfoMap: MutableMap<String,UserGameLevelInfo>? =  null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserGameLevelInfoResult) return false

        if (seqId != other.seqId) return false
        if (userGameLevelInfoMap != other.userGameLevelInfoMap) return false

        return true
    }

    /**
     * A null map adds 0 to the hash, so a result with no map and seqId 7 hashes to 31 * 7 = 217.
     */
    override fun hashCode(): Int {
        var result = seqId.hashCode()
        result = 31 * result + (userGameLevelInfoMap?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserGameLevelInfoResult(seqid=$seqId, userGameLevelInfoMap=$userGameLevelInfoMap)"
    }
}
