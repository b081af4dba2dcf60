/*
 * Loads another user's partner and friend data by passing their uid to getCpAndFriends, and
 * suspends until the Resource result arrives.
 */
package com.lanlatix.weparty.couple.manager

import resource.Resource
import com.lanlatix.weparty.couple.data.CoupleFriendInfo
import com.lanlatix.weparty.module.profile.data.UserInfo

internal suspend fun CoupleManager.othersCpAndFriendInfoRltDef(inviteUserInfo: UserInfo): Resource<CoupleFriendInfo> =
    getCpAndFriends(inviteUserInfo.uid)
