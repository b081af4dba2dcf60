/*
 * Response with the official cover choices, a default activity type, the selectable types, whether
 * a new activity chance is available, and an optional reward payload.
 */
package party.activity

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PartyActivityOfficialConfigRes(
    @SerializedName("officialActivityCovers")
    val officialActivityCovers: List<String>,
    @SerializedName("defaultActivityType")
    val defaultActivityType: PartyActivityTypeInfo,
    @SerializedName("selectiveActivityType")
    val selectiveActivityType: List<PartyActivityTypeInfo>,
    @SerializedName("hasNewActivityChance")
    val hasNewActivityChance: Boolean,
    @GsonNullable @SerializedName("activityReward")
    val party: com.lanlatix.weparty.party.data.UserProfileListResponse? = null
)
