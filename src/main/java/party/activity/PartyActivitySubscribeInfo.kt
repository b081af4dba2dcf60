/*
 * Pairs one activity's status record with the user records of its subscribers, both read from JSON
 * through the annotated adapter factory.
 */
package party.activity

import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PartyActivitySubscribeInfo(
    @SerializedName("basicInfo")
    val basicInfo: PartyActivityStatusInfo,
    @SerializedName("listSubscribers")
    val listSubscribers: List<UserInfo>
)
