/*
 * Gson model pairing a medal id with its subLevel, both read straight from the JSON keys.
 */
package app.medal.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class HistoryMedalRecord(
    @SerializedName("medalId")
    val medalId: Long,

    @SerializedName("subLevel")
    val subLevel: Int,
)
