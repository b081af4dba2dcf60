/*
 * Suspends on GiftGoodStore.getGoodList for the given uid and returns its Resource-wrapped gift
 * goods list unchanged.
 */
package com.lanlatix.weparty.profile.viewmodel

import resource.Resource
import com.lanlatix.weparty.store.GiftGoodStore
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo as GiftGood

internal suspend fun fetchGiftGoodList(uid: Long): Resource<List<GiftGood>> {
  return GiftGoodStore.getGoodList(uid)
}
