/*
 * Content checks for fan and follow entries that compare fewer fields than equals does.
 */
package app.follow.model

fun FansItemData.isSameFansItem(other: FansItemData): Boolean {
    return fansInfo.isSameFanInfo(other.fansInfo)
}

fun FollowItemData.isSameFollowItem(other: FollowItemData): Boolean {
    return followInfo.isSameFollowingInfo(other.followInfo)
}

/**
 * Ignores sid, so two fans that differ only in sid count as the same.
 */
fun UserFanInfo.isSameFanInfo(other: UserFanInfo): Boolean {
    return followTime == other.followTime &&
            isNewFans == other.isNewFans &&
            name == other.name &&
            uid == other.uid &&
            url == other.url
}

/**
 * Ignores isSpecialFollowed, so toggling a special follow alone does not make two entries differ.
 */
fun UserFollowingInfo.isSameFollowingInfo(other: UserFollowingInfo): Boolean {
    return followTime == other.followTime &&
            name == other.name &&
            uid == other.uid &&
            url == other.url
}
