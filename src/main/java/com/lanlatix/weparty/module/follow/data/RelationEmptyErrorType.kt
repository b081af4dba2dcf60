/*
 * Tells apart why a relation list is empty: no follows, no fans, or network failure.
 */
package com.lanlatix.weparty.module.follow.data

enum class RelationEmptyErrorType {
    FollowEmpty,
    FansEmpty,
    NetError
}
