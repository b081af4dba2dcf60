package decordata

import com.google.gson.annotations.SerializedName

/** Asks the decor configs of several users, of the given DecorType codes. */
data class DecorBatchRequest(
    @SerializedName("uids") val uidList: List<Long>,
    @SerializedName("types") val typeList: List<Int>
)

/** Sets the signed-in user's config of one DecorType code. */
data class DecorUpdateRequest(
    @SerializedName("type") val type: Int,
    @SerializedName("config") val config: String
)
