/*
 * Fetches cp and friend info for the current user by passing their uid from ProfileManager to
 * getCpAndFriends.
 */
package com.lanlatix.weparty.couple.manager

import com.lanlatix.weparty.couple.data.CoupleFriendInfo
import com.lanlatix.weparty.profile.ProfileManager
import resource.Resource

internal suspend fun CoupleManager.loadMyCpAndFriendInfo(): Resource<CoupleFriendInfo> {
    val myUid = ProfileManager.Defaults.getMyUid()
    return getCpAndFriends(myUid)
}
