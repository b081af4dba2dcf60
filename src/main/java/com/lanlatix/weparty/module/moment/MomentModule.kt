/*
 * A singleton that is both a BaseDynamicModule and an IMomentService, forwarding each call to
 * whatever getService() returns. emptyService builds an implementation whose every call returns
 * Result2.Failure with AABModuleNotInitError. Callers therefore treat a missing module like any
 * other failed request.
 */
package com.lanlatix.weparty.module.moment

import app.common.Result2
import app.moment.MomentMsgCount
import app.moment.ProfileMoments
import app.socket.ApiResponse
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError

object MomentModule : BaseDynamicModule<IMomentService>(IMomentService::class), IMomentService {

    /**
     * "moment" is the feature identifier this module reports to BaseDynamicModule.
     */
    override fun getFeatureName(): String {
        return "moment"
    }

    // Fallback used while the dynamic feature module is not installed
    override fun emptyService(): IMomentService {
        return object : IMomentService {
            /**
             * Has no underlying service to hand out, so it returns null.
             */
            override fun getService(): IMomentService? = null

            override suspend fun fetchFollowMsgCount(): Result2<ApiResponse<MomentMsgCount>> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun fetchMsgCount(): Result2<ApiResponse<MomentMsgCount>> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun getUserMomentInfo(userId: Long): Result2<ApiResponse<ProfileMoments>> {
                return Result2.Failure(AABModuleNotInitError())
            }
        }
    }

    /**
     * The forwarded Result2 is returned as is, success or failure.
     */
    override suspend fun getUserMomentInfo(userId: Long): Result2<ApiResponse<ProfileMoments>> {
        return getService().getUserMomentInfo(userId)
    }

    override suspend fun fetchFollowMsgCount(): Result2<ApiResponse<MomentMsgCount>> {
        return getService().fetchFollowMsgCount()
    }

    override suspend fun fetchMsgCount(): Result2<ApiResponse<MomentMsgCount>> {
        return getService().fetchMsgCount()
    }
}
