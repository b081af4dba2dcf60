package familymodel

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.family.data.FamilyRankInfo

/** A family rank: its families in order and the user's own family's place (null when the user has none). */
data class FamilyRankPage(
    @SerializedName("list") val list: List<FamilyRankInfo> = emptyList(),
    @SerializedName("myRank") val myRank: FamilyRankInfo? = null,
)
