/*
 * Carries a family detail payload: the family info, the level info, season experience and ranking,
 * day, week and month rank lists, an admin limit and an admin list of Long values. Every parameter
 * has a default, so an instance can be built with no arguments. The nullable objects and lists
 * default to null, while adminList defaults to empty. equals, hashCode and toString cover all nine
 * fields, including the private ones.
 */
package family

import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.module.family.data.FamilyLevelInfo
import com.lanlatix.weparty.module.family.data.FamilyRankInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class FamilyInfoDetail(
    @GsonNullable
    @SerializedName("familyInfo")
    val familyInfo: FamilyInfo? = null,
    @GsonNullable
    @SerializedName("familyLevelInfo")
    private val familyLevelInfo: FamilyLevelInfo? = null,
    @SerializedName("seasonExp")
    val seasonExp: Int = 0,
    @SerializedName("seasonRanking")
    val seasonRanking: Int = 0,
    @GsonNullable
    @SerializedName("familyDayRankInfoList")
    val familyDayRankInfoList: List<FamilyRankInfo>? = null,
    @GsonNullable
    @SerializedName("familyMonthRankInfoList")
    val familyMonthRankInfoList: List<FamilyRankInfo>? = null,
    @GsonNullable
    @SerializedName("familyWeekRankInfoList")
    val familyWeekRankInfoList: List<FamilyRankInfo>? = null,
    @SerializedName("maxAdminCount")
    private val maxAdminCount: Long = 0,
    @SerializedName("adminList")
    private val adminList: List<Long> = emptyList()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyInfoDetail) return false

        // Nullable fields use Kotlin's null-safe ==, so two nulls match, but a null list and an
        // empty list do not.
        if (familyInfo != other.familyInfo) return false
        if (familyLevelInfo != other.familyLevelInfo) return false
        if (seasonExp != other.seasonExp) return false
        if (seasonRanking != other.seasonRanking) return false
        // Rank lists compare element by element in order, so the same entries in a different order
        // make two details unequal.
        if (familyDayRankInfoList != other.familyDayRankInfoList) return false
        if (familyMonthRankInfoList != other.familyMonthRankInfoList) return false
        if (familyWeekRankInfoList != other.familyWeekRankInfoList) return false
        if (maxAdminCount != other.maxAdminCount) return false
        if (adminList != other.adminList) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0 to the running hash, while an empty list adds 1, because
        // List.hashCode starts from 1. So a null list and an empty list also hash apart when the
        // other fields are the same.
        var result = familyInfo?.hashCode() ?: 0
        result = 31 * result + (familyLevelInfo?.hashCode() ?: 0)
        result = 31 * result + seasonExp
        result = 31 * result + seasonRanking
        result = 31 * result + (familyDayRankInfoList?.hashCode() ?: 0)
        result = 31 * result + (familyMonthRankInfoList?.hashCode() ?: 0)
        result = 31 * result + (familyWeekRankInfoList?.hashCode() ?: 0)
        // Long.hashCode XORs the high and low 32-bit halves, so a maxAdminCount of 3 contributes
        // 3, and 2^32 contributes 1.
        result = 31 * result + maxAdminCount.hashCode()
        // adminList is non-null, and its emptyList default contributes 1 here.
        result = 31 * result + adminList.hashCode()
        return result
    }

    override fun toString(): String {
        return "FamilyInfoDetail(familyInfo=$familyInfo, familyLevelInfo=$familyLevelInfo, seasonExp=$seasonExp, seasonRanking=$seasonRanking, familyDayRankInfoList=$familyDayRankInfoList, familyMonthRankInfoList=$familyMonthRankInfoList, familyWeekRankInfoList=$familyWeekRankInfoList, maxAdminCount=$maxAdminCount, adminList=$adminList)"
    }
}
