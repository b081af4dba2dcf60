/*
 * Holds one user's ranked contribution entry as read from JSON, with each field bound to its JSON
 * key by name.
 */
package family

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * The JSON key rankScore fills the field score, so the Kotlin name and the wire name differ here.
 */
@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class FamilyContributionInfo(
        @SerializedName(value = "uid")
        @Must
        var uid: Long,
        @SerializedName(value = "name")
        var name: String,
        @SerializedName(value = "avatar")
        var avatar: String,
        @SerializedName(value = "ranking")
        var ranking: Int,
        @SerializedName(value = "rankScore")
        var score: Int
)
