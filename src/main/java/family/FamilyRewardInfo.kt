/*
 * Holds one reward-ranking entry from JSON: avatar, name, coins and rewards are public, while
 * packageId, rank and uid are private and have no accessor in this class.
 */
package family

import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class FamilyRewardInfo(
    @SerializedName("avatar") val avatar : String,
    @SerializedName("coins") val coins : Int,
    @SerializedName("name") val name : String,
    @SerializedName("packageId") private val packageId : Long,
    @SerializedName("rank") private val rank : Int,
    @SerializedName("uid") private val uid : Long,
    @SerializedName("rewards") val rewards : List<RewardDetailData>
) {

}
