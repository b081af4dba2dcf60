package com.lanlatix.weparty.profile.viewmodel

import resource.Resource
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.store.GiftGoodStore
import goods.UserGoodList

/**
 * Every uid other than selfUid, zero or negative included, is sent unchanged.
 */
internal suspend fun fetchUserGoodList(uid: Long): Resource<UserGoodList> {
  // The own user's goods are requested without a uid
  val queryId = if (uid == ProfileManager.selfUid()) null else uid
  return GiftGoodStore.getUserGoodList(queryId)
}
