/*
 * Holds the list read from the JSON key "couples", with equality delegated to that list; Gson
 * builds it through the factory named in @JsonAdapter.
 */
package family

import com.lanlatix.weparty.module.couple.data.CoupleUserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class CpStarInfo(
    @SerializedName("couples")
    val couples: List<CoupleUserInfo>
) {

    /**
     * Two instances are equal only when their lists hold equal entries in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CpStarInfo) return false

        if (couples != other.couples) return false

        return true
    }

    override fun hashCode(): Int {
        return couples.hashCode()
    }

    override fun toString(): String {
        return "CPStarInfo(couples=$couples)"
    }
}
