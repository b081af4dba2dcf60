/*
 * Gson model for an opened box result, holding the list of reward ids under rewardIds.
 */
package app.brilelio.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class OpenBoxData(
    @SerializedName("rewardIds")
    val rewardIds: List<Long>,
)
