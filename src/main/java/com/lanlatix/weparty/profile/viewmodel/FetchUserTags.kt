/*
 * Returns the user's label list straight from ProfileManager.getUserTags, wrapped in Resource,
 * without changes.
 */
package com.lanlatix.weparty.profile.viewmodel

import resource.Resource
import com.lanlatix.weparty.profile.ProfileManager
import user.label.UserLabel

internal suspend fun fetchUserTags(uid: Long): Resource<List<UserLabel>> {
  return ProfileManager.getUserTags(uid)
}
