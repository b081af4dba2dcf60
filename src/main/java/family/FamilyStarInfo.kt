/*
 * Holds one contributor's display data and offers two comparisons: one checks each field by hand,
 * and the other uses data-class equality.
 */
package family

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class FamilyStarInfo(
        @SerializedName(value = "uid")
        val uid: Long,
        @SerializedName(value = "name")
        val name: String,
        @SerializedName(value = "avatar")
        val avatar: String,
        @SerializedName(value = "contribute")
        val contribute: Int,
        @SerializedName(value = "type")
        val type: Int
){
    /**
     * Compares all five constructor fields one by one; for example, two entries with the same uid
     * but contribute values of 10 and 12 return false.
     */
    fun isContentSame(newItem: FamilyStarInfo): Boolean {
        return uid == newItem.uid
                && name == newItem.name
                && avatar == newItem.avatar
                && contribute == newItem.contribute
                && type == newItem.type
    }

    /**
     * Uses data-class equality, which covers the same five constructor properties, so it gives the
     * same result as isContentSame.
     */
    fun isEqualTo(newItem: FamilyStarInfo): Boolean {
        return this == newItem
    }
}
