/*
 * Gson model of a count, nullable text, and a nullable picture list marked GsonNullable.
 */
package app.moment

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class ProfileMoments constructor(
    @SerializedName("count") val count: Int,
    @SerializedName("text") val text: String?,
    @GsonNullable @SerializedName("pics") val pics: List<String>?
)
