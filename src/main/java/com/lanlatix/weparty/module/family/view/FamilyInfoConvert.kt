/*
 * Maps between the network-side FamilyInfo, the profile-side UserFamilyInfo and the screen model
 * FamilyInfoViewData. Each mapping copies only the fields both sides share and fills the rest with
 * fixed values.
 */
package com.lanlatix.weparty.module.family.view

import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.module.family.data.FamilyJoinMode
import com.lanlatix.weparty.module.profile.data.UserFamilyInfo

/**
 * Only id, name, coverUrl, rank, tag, familyLevel and extraConfig come from the profile record.
 * uid, memberNum and memberNumLimit become 0, declaration becomes empty, joinMode becomes
 * FREE_JOIN and adminList becomes empty, so a family read back from a profile always looks freely
 * joinable.
 */
fun UserFamilyInfo.fromUserFamilyInfo(): FamilyInfo {
    return FamilyInfo(
        id = id,
        uid = 0,
        name = name,
        coverUrl = coverUrl,
        declaration = "",
        joinMode = FamilyJoinMode.FREE_JOIN.mode,
        memberNum = 0,
        memberNumLimit = 0,
        rank = rank,
        tag = tag,
        familyLevel = familyLevel,
        extraConfig = extraConfig,
        adminList = emptyList(),
    )
}

/**
 * FamilyInfo.rank becomes lastSeasonRanking. declaration, joinMode and adminList are dropped.
 */
fun FamilyInfo.toFamilyInfoViewData(): FamilyInfoViewData {
    return FamilyInfoViewData(
        familyId = id,
        uid = uid,
        coverUrl = coverUrl,
        name = name,
        memberNum = memberNum,
        memberNumLimit = memberNumLimit,
        tag = tag,
        familyLevel = familyLevel,
        lastSeasonRanking = rank,
        extraConfig = extraConfig,
    )
}
