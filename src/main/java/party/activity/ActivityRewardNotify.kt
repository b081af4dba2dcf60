/*
 * Carries a reward notice, made of a reward uid and display text, built by Gson from JSON keys
 * with the same names.
 */
package party.activity

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ActivityRewardNotify(
    @SerializedName("rewardUid")
    val rewardUid: Long,
    @SerializedName("rewardText")
    val rewardText: String
)
