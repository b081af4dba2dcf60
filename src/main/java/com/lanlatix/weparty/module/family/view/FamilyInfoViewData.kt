/*
 * Holds the family fields a view shows and converts them back to FamilyInfo or UserFamilyInfo. The
 * two conversions keep different subsets: toUserFamilyInfo keeps counts, uid and ranking, while
 * toFamilyInfo zeroes them.
 */
package com.lanlatix.weparty.module.family.view

import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.module.family.data.FamilyJoinMode
import com.lanlatix.weparty.module.profile.data.UserFamilyInfo
import com.lanlatix.weparty.module.profile.decorate.data.AvatarFrame

/**
 * 家族信息展示数据
 * */
data class FamilyInfoViewData(
    val familyId: Long,
    val uid: Long,
    val coverUrl: String,
    val name: String,
    val memberNum: Int,
    val memberNumLimit: Int,
    val tag: String,
    val familyLevel: Int,
    val lastSeasonRanking: Int,
    val extraConfig: AvatarFrame?
) {
    /**
     * Builds a FamilyInfo in which uid, memberNum, memberNumLimit and rank are all 0, even though
     * this object holds those values. For example, a view with lastSeasonRanking 3 and memberNum
     * 20 that goes through toFamilyInfo().toFamilyInfoViewData() comes back with lastSeasonRanking
     * 0 and memberNum 0.
     */
    fun toFamilyInfo(): FamilyInfo {
        return FamilyInfo(
            id = familyId,
            uid = 0,
            name = name,
            coverUrl = coverUrl,
            declaration = "",
            joinMode = FamilyJoinMode.FREE_JOIN.mode,
            memberNum = 0,
            memberNumLimit = 0,
            rank = 0,
            tag = tag,
            familyLevel = familyLevel,
            extraConfig = extraConfig,
            adminList = emptyList(),
        )
    }

    /**
     * Copies uid, counts and lastSeasonRanking, as rank, unchanged. extraConfig is not passed, so
     * that field takes whatever UserFamilyInfo's constructor gives it.
     */
    fun toUserFamilyInfo(): UserFamilyInfo {
        return UserFamilyInfo(
            id = familyId,
            uid = uid,
            rank = lastSeasonRanking,
            tag = tag,
            coverUrl = coverUrl,
            name = name,
            memberNum = memberNum,
            memberNumLimit = memberNumLimit,
            familyLevel = familyLevel
        )
    }
}
