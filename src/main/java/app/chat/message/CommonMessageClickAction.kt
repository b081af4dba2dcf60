/*
 * Gson model for a common message's click action, carrying only the deeplink to open.
 */
package app.chat.message

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CommonMessageClickAction(
    @SerializedName("deeplink")
    val deeplink: String,
)
