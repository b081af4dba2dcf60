/*
 * Turns a rank entry into avatar data, treating null memberInfos as no avatars.
 */
package com.lanlatix.weparty.module.family.view

import com.lanlatix.weparty.module.family.data.FamilyRankInfo

internal fun FamilyRankInfo.toTop3AvatarData(): FamilyTop3AvatarData {
    return FamilyTop3AvatarData(
        familyId = familyId,
        avatarList = memberInfos?.map { it.url } ?: emptyList()
    )
}
