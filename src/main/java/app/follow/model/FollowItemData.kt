/*
 * Wraps a UserFollowingInfo as a follow-list item whose equality and hash come from that record
 * alone.
 */
package app.follow.model

/**
 * 关注列表中对应的数据
 */
class FollowItemData(val followInfo: UserFollowingInfo) : RelationItemBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FollowItemData) return false

        // Includes isSpecialFollowed, unlike isSameFollowItem.
        if (followInfo != other.followInfo) return false

        return true
    }

    override fun hashCode(): Int {
        return followInfo.hashCode()
    }

    override fun toString(): String {
        return "FollowItemData(followInfo=$followInfo)"
    }
}
