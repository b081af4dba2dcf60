package familymodel

import com.lanlatix.weparty.module.family.data.FamilyRankInfo

/** The first (up to three) families of a rank, shown together at its head. */
data class FamilyRankSection(val list: List<FamilyRankInfo>)
