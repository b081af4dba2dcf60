/*
 * Gson model for one styled text fragment: an Int dataType, a non-null dataValue, a color string
 * and an Int bold value. Only dataValueZh and dataValueAr are nullable, so code picking one of
 * them needs a fallback such as dataValue. Parsing goes through the factory named in @JsonAdapter.
 */
package app.room.model

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BroadcastDataStyle(
        @SerializedName("dataType")
        val dataType: Int,
        @SerializedName("dataValue")
        val dataValue: String,
        @SerializedName("dataValueZh")
        @GsonNullable
        val dataValueZh: String?,
        @SerializedName("dataValueAr")
        @GsonNullable
        val dataValueAr: String?,
        @SerializedName("color")
        val color: String,
        @SerializedName("bold")
        val bold: Int
)
