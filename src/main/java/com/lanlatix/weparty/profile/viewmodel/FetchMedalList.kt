/*
 * Suspends on MedalModule.fetchUserMedals for the given uid and returns the Resource-wrapped
 * ApiResponse of medal data as is.
 */
package com.lanlatix.weparty.profile.viewmodel

import resource.Resource
import com.lanlatix.weparty.medal.MedalModule
import com.lanlatix.weparty.module.medal.data.MedalData
import app.socket.ApiResponse

internal suspend fun fetchMedalList(uid: Long): Resource<ApiResponse<List<MedalData>>> {
  return MedalModule.fetchUserMedals(uid)
}
