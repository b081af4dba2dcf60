package com.lanlatix.weparty.profile.viewmodel

import resource.Resource
import com.lanlatix.weparty.store.GiftGoodStore
import goods.GiftGood

/**
 * The store's result is returned as is, failures included.
 */
internal suspend fun fetchGiftGoodList(uid: Long): Resource<List<GiftGood>> {
  return GiftGoodStore.getGoodList(uid)
}
