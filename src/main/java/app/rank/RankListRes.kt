/*
 * Gson model of a board response holding board info, ranked users, the requesting user's own
 * entry, score type, and optional cp lists and cp user entry.
 */
package app.rank

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RankListRes(
    @SerializedName("boardInfo")
    val boardInfo: BoardInfo,
    @SerializedName("boardRankInfos")
    val rankList: List<RankListItemData>,
    @GsonNullable
    @SerializedName("userRankInfo")
    val mineRankInfo: RankListItemData?,
    @SerializedName("scoreType")
    val scoreType: Int,
    @GsonNullable
    @SerializedName("cpBoardRankInfos")
    val cpRankList: List<CpRankInfo>?,
    @GsonNullable
    @SerializedName("cpUserRankInfo")
    val cpUserRankInfo: CpRankInfo?,
)
