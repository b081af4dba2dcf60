/*
 * Maps unfollow and follow to the integer codes 0 and 1 held in `op`.
 */
package com.lanlatix.weparty.module.follow.data

enum class FollowOpType(val op: Int) {

    UN_FOLLOW(0),

    FOLLOW(1);
}
