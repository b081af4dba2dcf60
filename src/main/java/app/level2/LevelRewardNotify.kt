/*
 * Holds a level reward notification read from JSON. Gson builds it through the factory named in
 * the class annotation, and the JSON key seqid fills seqId.
 */
package app.level2

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class LevelRewardNotify(
    @SerializedName("seqid") val seqId: Long,
    @SerializedName("uid") val uid: Long,
    @SerializedName("level") val level: Int,
) {
    /**
     * The log text labels these values ServerLevelRewardNotify rather than the class name.
     */
    override fun toString(): String {
        return "ServerLevelRewardNotify(seqId=$seqId, uid=$uid, level=$level)"
    }
}
