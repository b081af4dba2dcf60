/*
 * Keeps, in memory only, the last invite time recorded per user id.
 */
package com.lanlatix.weparty.brilelio.manager

class InviteMemberManager : InviteMemberManagerApi {
    /**
     * 用户 id 到邀请时间的映射
     */
    private val inviteLimitMap = object : LinkedHashMap<Long, Long>() {}

    companion object {}

    /**
     * Setting again replaces the stored time but keeps the user's original position in the map.
     */
    override fun setInviteTime(userId: Long, time: Long) {
        inviteLimitMap[userId] = time
    }

    override fun getInviteTime(userId: Long): Long {
        // Users never invited read as 0L.
        return inviteLimitMap[userId] ?: 0L
    }
}
