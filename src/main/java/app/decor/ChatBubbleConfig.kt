/*
 * Holds a chat bubble's nullable url and scale ratio, read from the JSON keys url and scaleRatio,
 * with a class-level adapter factory.
 */
package app.decor

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
internal data class ChatBubbleConfig(
    @GsonNullable @SerializedName("url") var url: String?,
    @GsonNullable @SerializedName("scaleRatio") var scaleRatio: Float?,
)
