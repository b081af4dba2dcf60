/*
 * Gson-read record pairing two users, each with a name, avatar and uid, plus a level. The second
 * user is held in the other-prefixed fields, and LevelUpOtherRecordsRes carries these records in a
 * list.
 */
package app.level2

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class LevelUpOtherRecord(
    @SerializedName("name")
    val name: String,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("otherName")
    val otherName: String,
    @SerializedName("otherAvatar")
    val otherAvatar: String,
    @SerializedName("otherUid")
    val otherUid: Long,
    @SerializedName("level")
    val level: Int
)
