package operationdata

import com.google.gson.annotations.SerializedName

/** The banner request: the BannerType codes asked for. */
data class ConsumeRecord(
    @SerializedName("types") val types: List<Int>
)
