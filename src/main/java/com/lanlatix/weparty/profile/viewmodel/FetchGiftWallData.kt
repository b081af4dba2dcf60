/*
 * Suspends on GiftModule.getUserGifts for the given uid and returns its Resource-wrapped
 * ApiResponse of GiftRecord without changes.
 */
package com.lanlatix.weparty.profile.viewmodel

import resource.Resource
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.gift.data.GiftRecord
import app.socket.ApiResponse

internal suspend fun fetchGiftWallData(uid: Long): Resource<ApiResponse<GiftRecord>> {
  return GiftModule.getUserGifts(uid)
}
