/*
 * Response that sorts activities into five lists by state (auditing, running, waiting, subscribed
 * and published), each a list of status records.
 */
package party.activity

import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PartyActivityListRes(
    @SerializedName("auditingActivities")
    val auditingActivities: List<PartyActivityStatusInfo>,
    @SerializedName("runningActivities")
    val runningActivities: List<PartyActivityStatusInfo>,
    @SerializedName("waitingActivities")
    val waitingActivities: List<PartyActivityStatusInfo>,
    @SerializedName("subscribeActivities")
    val subscribeActivities: List<PartyActivityStatusInfo>,
    @SerializedName("publishedActiviies")
    val publishedActivities: List<PartyActivityStatusInfo>
)
