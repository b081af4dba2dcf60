/*
 * Declares the suspend calls for moment data: one user's moment profile and two message counts.
 * Each wraps an ApiResponse in Result2, so callers check for success before reading any data.
 */
package com.lanlatix.weparty.module.moment

import app.common.Result2
import app.moment.MomentMsgCount
import app.moment.ProfileMoments
import app.socket.ApiResponse
import com.lanlatix.frame.aab.ServiceHolder

interface IMomentService : ServiceHolder<IMomentService> {

    suspend fun getUserMomentInfo(userId: Long): Result2<ApiResponse<ProfileMoments>>

    suspend fun fetchFollowMsgCount(): Result2<ApiResponse<MomentMsgCount>>

    suspend fun fetchMsgCount(): Result2<ApiResponse<MomentMsgCount>>
}
