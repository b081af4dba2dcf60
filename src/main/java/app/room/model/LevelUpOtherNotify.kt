/*
 * Holds a level value with two user identities, each given as uid, name and avatar, mapped to JSON
 * keys of the same names.
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class LevelUpOtherNotify(
    @SerializedName("avatar")
    val avatar: String,

    @SerializedName("level")
    val level: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("otherAvatar")
    val otherAvatar: String,

    @SerializedName("uid")
    val uid: Long,

    @SerializedName("otherName")
    val otherName: String,

    @SerializedName("otherUid")
    val otherUid: Long
)
