/*
 * Describes one activity type: a numeric id, a display name, a reward topic, a list of reward
 * condition lines and a per-type flag for whether a new activity chance is available.
 */
package party.activity

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PartyActivityTypeInfo(
    @SerializedName("typeId")
    val typeId: Int,
    @SerializedName("typeName")
    val typeName: String,
    @SerializedName("officialRewardTopic")
    val officialRewardTopic: String,
    @SerializedName("officialRewardConditionDescription")
    val officialRewardConditionDescription: List<String>,
    @SerializedName("hasNewActivityChance")
    val hasNewActivityChance: Boolean
)
