/*
 * Pairs an id with a status code, both immutable and written under the JSON keys id and status.
 */
package family

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class FamilyReviewReq(
    @SerializedName(value = "id")
    val id: Int,
    @SerializedName(value = "status")
    val status: Int
)
