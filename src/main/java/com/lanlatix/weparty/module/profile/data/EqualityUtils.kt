/*
 * Extension functions that compare two profile data objects field by field and give true only when
 * every listed field is equal. Each takes the other value as nullable and returns false for null.
 * RegionUserRes also compares its RegionInfo lists pair by pair through isSameRegionInfo.
 */
package com.lanlatix.weparty.module.profile.data

/**
 * 判断[RegionInfo]是否相等
 */
fun RegionInfo.isSameRegionInfo(info1: RegionInfo?): Boolean {
    info1 ?: return false

    return hot == info1.hot &&
        index == info1.index &&
        mainRegion == info1.mainRegion &&
        region == info1.region
}

/**
 * 判断[RegionUserRes]是否相等
 */
fun RegionUserRes.isSameRegionUserRes(res1: RegionUserRes?): Boolean {
    // Sizes are checked before zip because zip stops at the shorter list. Without that check,
    // lists of 2 and 3 entries would match whenever their first two entries matched.
    res1 ?: return false

    // regionInfos is compared entry by entry with [isSameRegionInfo].
    return changedNum == res1.changedNum &&
        closeTs == res1.closeTs &&
        region == res1.region &&
        regionInfos.size == res1.regionInfos.size &&
        regionInfos.zip(res1.regionInfos).all { (a, b) -> a.isSameRegionInfo(b) } &&
        totalNum == res1.totalNum
}

/**
 * 判断[SearchResultItem]是否相等
 */
fun SearchResultItem.isSameSearchResultItem(item1: SearchResultItem?): Boolean {
    item1 ?: return false

    return uid == item1.uid &&
        roomId == item1.roomId &&
        region == item1.region &&
        regionIndex == item1.regionIndex
}

/**
 * 判断[SearchRoomInfo]是否相等
 */
fun SearchRoomInfo.isSameSearchRoomInfo(info1: SearchRoomInfo?): Boolean {
    info1 ?: return false

    return roomId == info1.roomId &&
        owner == info1.owner &&
        name == info1.name &&
        notice == info1.notice &&
        picUrl == info1.picUrl
}

/**
 * 判断[UserInfo]是否相等
 */
fun UserInfo.isSameUserInfo(info1: UserInfo?): Boolean {
    info1 ?: return false

    return uid == info1.uid &&
        url == info1.url &&
        name == info1.name &&
        gender == info1.gender
}
