/*
 * Gson-mapped response carrying remainingTime and three nullable lists of RankRewardItem tiers,
 * named topPartyRewards, topGiferRewards and topStarRewards.
 */
package app.rank

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Each list may be null on its own, so each must be checked separately before use.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RankRewardRes(
    @SerializedName("remainingTime")
    val remainingTime: Long,

    @GsonNullable
    @SerializedName("topPartyRewards")
    val topPartyRewards: List<RankRewardItem>?,

    @GsonNullable
    @SerializedName("topGiferRewards")
    val topGiferRewards: List<RankRewardItem>?,

    @GsonNullable
    @SerializedName("topStarRewards")
    val topStarRewards: List<RankRewardItem>?,
)
