/*
 * Gson model holding a gradient's start and end color strings; both default to null, so the class
 * can be built with no arguments.
 */
package app.live.message

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ButtonGradientColor(
    @SerializedName("startColor")
    @GsonNullable
    val startColor: String? = null,
    @SerializedName("endColor")
    @GsonNullable
    val endColor: String? = null
)
