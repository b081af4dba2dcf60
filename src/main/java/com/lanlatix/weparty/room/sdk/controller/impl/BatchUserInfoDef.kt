/*
 * Fetches user info for a set of user ids from ProfileManager, returning a result that wraps a map
 * from id to UserInfo.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import resource.Resource
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserInfo

internal suspend fun batchUserInfoDef(onMicUidSet: Set<Long>): Resource<Map<Long, UserInfo>> {
    return ProfileManager.fetchUsers(onMicUidSet, true)
}
