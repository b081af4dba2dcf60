/*
 * Suspends on ProfileManager.getUserInfo with the given uid and a fixed false flag, returning its
 * result directly.
 */
package com.lanlatix.weparty.profile.viewmodel

import resource.Resource
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserInfo

internal suspend fun fetchUserInfo(uid: Long): Resource<UserInfo> {
  return ProfileManager.getUserInfo(uid, false)
}
