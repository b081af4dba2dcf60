/*
 * Extension functions convert among UserInfo, RoomUserInfo and RoomMember and compare two
 * RoomMember values field by field. toRoomMember turns null url, name and country into empty
 * strings. toUserInfo copies back only a subset, so a round trip drops role, VIP levels, medals
 * and tags.
 */
package app.room.model

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.module.room.data.RoomUserInfo

/**
 * Only the listed fields count, so members differing just in role, shortId, medals, tags or
 * isBanned are still the same; nested objects match on a few sub-fields, and a null nested object
 * matches one whose sub-fields are all null.
 */
fun RoomMember.isSameMember(other: RoomMember): Boolean {
    return uid == other.uid
            && avatarUrl == other.avatarUrl
            && name == other.name
            && sex == other.sex
            && level == other.level
            && vipLevel == other.vipLevel
            && goodIdInfo?.uid == other.goodIdInfo?.uid
            && goodIdInfo?.goodId == other.goodIdInfo?.goodId
            && goodIdInfo?.expire == other.goodIdInfo?.expire
            && showNewTag == other.showNewTag
            && highPotential == other.highPotential
            && country == other.country
            && currencySeller == other.currencySeller
            && familyInfo?.id == other.familyInfo?.id
            && strGoodIdInfo?.strGoodId == other.strGoodIdInfo?.strGoodId
}

fun UserInfo.toRoomMember(): RoomMember {
    return RoomMember(
        uid = uid,
        avatarUrl = url.orEmpty(),
        name = name.orEmpty(),
        shortId = shortId,
        sex = gender,
        role = role,
        level = level,
        vipLevel = vipLevel,
        sVipLevel = sVipLevel,
        userSvipConfigInfo = userSvipConfigInfo,
        goodIdInfo = goodIdInfo,
        showNewTag = showNewTag,
        highPotential = highPotential,
        country = country.orEmpty(),
        currencySeller = currencySeller,
        familyInfo = familyInfo,
        isBanned = isBanned,
        medals = medalIds,
        medalLevels = medalLevels,
        tagIds = tagIds,
        accountType = accountType,
        strGoodIdInfo = strGoodIdInfo
    )
}

/**
 * Returns null when userInfo is null rather than building an empty member.
 */
fun RoomUserInfo.toRoomMemberOrNull(): RoomMember? {
    return userInfo?.toRoomMember()
}

/**
 * Positional arguments follow UserInfo's constructor order; the fifth is fixed at 0L and the
 * seventh at null.
 */
fun RoomMember.toUserInfo(): UserInfo {
    return UserInfo(
        uid,
        shortId,
        name,
        avatarUrl,
        0L,
        sex,
        null,
        level = level,
        goodIdInfo = goodIdInfo,
        strGoodIdInfo = strGoodIdInfo
    )
}
