/*
 * Value holder for a uid's follow flag and special-follow flag.
 */
package app.follow.model

/**
 * 关注类型信息
 */
data class UserFollowedTypeInfo(
    val uid: Long,
    val isFollowed: Boolean,
    val isSpecialFollowed: Boolean
) {
    /**
     * Hashes the same three fields that the generated equals compares, with each boolean counted
     * as 1 or 0.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + (if (isFollowed) 1 else 0)
        result = 31 * result + (if (isSpecialFollowed) 1 else 0)
        return result
    }
}
