package com.lanlatix.weparty.couple.manager

import com.lanlatix.weparty.couple.data.CoupleFriendInfo
import com.lanlatix.weparty.profile.ProfileManager
import app.common.Result2 as Rlt

/**
 * Same lookup as for any user, keyed by the current user's uid.
 */
internal suspend fun CoupleManager.loadMyCpAndFriendInfo(): Rlt<CoupleFriendInfo> {
    val myUid = ProfileManager.Defaults.getMyUid()
    return getCpAndFriendInfo(myUid)
}
