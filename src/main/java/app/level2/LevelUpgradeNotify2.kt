/*
 * Carries a level-upgrade notification parsed from JSON: the user's level before and after the
 * upgrade, an issueReward integer and an optional list of reward items.
 */
package app.level2

import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class LevelUpgradeNotify2(
    @SerializedName("seqid") val seqId: Long,
    @SerializedName("uid") val uid: Long,
    @SerializedName("preLevel") val preLevel: Int,
    @SerializedName("crrLevel") val curLevel: Int,
    @SerializedName("issueReward") val issueReward: Int,
    @SerializedName("rewardItems") val rewardItems: List<RewardDetailData>?,
) {
    override fun toString(): String {
        return "ServerLevelUpgradeNotify(seqId=$seqId, uid=$uid, preLevel=$preLevel, curLevel=$curLevel, issueReward=$issueReward, rewardItems=$rewardItems)"
    }
}
