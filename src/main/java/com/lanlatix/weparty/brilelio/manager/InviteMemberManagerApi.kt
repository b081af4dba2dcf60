package com.lanlatix.weparty.brilelio.manager

/** When each user was last invited to guard the treasure (the invite dialog limits repeats by it). */
interface InviteMemberManagerApi {
    fun setInviteTime(userId: Long, time: Long)

    fun getInviteTime(userId: Long): Long
}
