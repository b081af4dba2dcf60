/*
 * Gson request body carrying a levelType and a seqId that defaults to 0, with value equality over
 * both fields.
 */
package family

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class GetFamilyLevelConfigReq(
    @SerializedName("levelType")
    private val levelType: Int,
    @SerializedName("seqId")
    private val seqId: Int = 0,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetFamilyLevelConfigReq) return false
        if (levelType != other.levelType) return false
        return seqId == other.seqId
    }

    override fun hashCode(): Int {
        // levelType 2 with seqId 0 hashes to 62, and so does levelType 1 with seqId 31. equals
        // still tells the two apart.
        return levelType * 31 + seqId
    }

    override fun toString(): String {
        return "GetFamilyLevelConfigReq(levelType=$levelType, seqId=$seqId)"
    }
}
