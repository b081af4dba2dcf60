/*
 * Gson-mapped reward tier for the rank span given by minRank and maxRank, with a reward package ID
 * and optional reward details.
 */
package app.rank

import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * rewardItems is declared nullable, so readers must handle null rather than assume a list.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RankRewardItem(
    @SerializedName("minRank")
    val minRank: Int,

    @SerializedName("maxRank")
    val maxRank: Int,

    @SerializedName("rewardPackageId")
    val rewardPackageId: Int,

    @GsonNullable
    @SerializedName("rewardItems")
    val rewardItems: List<RewardDetailData>?,
)
