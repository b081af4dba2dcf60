/*
 * Gson model of one cp ranking entry, holding its ranked users, intimacyId, score, score gap,
 * score type, user rank and optional ring goods.
 */
package app.rank

import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CpRankInfo(
    @GsonNullable
    @SerializedName("boardRankInfos")
    val boardRankInfos: List<RankListItemData>? = null,
    @GsonNullable
    @SerializedName("intimacyId")
    val intimacyId: String? = null,
    @SerializedName("rankScore")
    val rankScore: Int = 0,
    @SerializedName("rankScoreGap")
    val rankScoreGap: Int = 0,
    @SerializedName("scoreType")
    val scoreType: Int = 0,
    @SerializedName("userRank")
    val userRank: Int = 0,
    @GsonNullable
    @SerializedName("ringGoodsInfo")
    val ringGoodsInfo: StoreGoodsInfo? = null
) : RankItem() {
    /**
     * This is computed on each read from ringGoodsInfo, so it is null whenever the goods are null
     * or have no resUrl.
     */
    val ringResUrl: String? get() = ringGoodsInfo?.resUrl
}
