/*
 * Gson payload carrying only a dialog id, defaulting to 0, read through
 * ExtReflectiveTypeAdapterFactory.
 */
package app.cocos.gameflow

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class DialogIdData(
    @SerializedName("id") var id: Long = 0L
)
