/*
 * Gson envelope for native messages: a type string with an optional payload.
 */
package message

import com.google.gson.annotations.SerializedName

data class NativeMessage<T>(
    @SerializedName("type") val type: String,
    @SerializedName("data") val data: T? = null
)
