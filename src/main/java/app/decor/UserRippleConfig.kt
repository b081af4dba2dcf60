/*
 * Holds a nullable url and scaleRatio, read from JSON with the same class-level adapter factory as
 * the other config classes.
 */
package app.decor

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
internal data class UserRippleConfig(
    @SerializedName("url") var url: String?,
    @SerializedName("scaleRatio") var scaleRatio: Float?
)
