/*
 * Singleton that registers the "ralsatra" dynamic feature and also implements IRalsatraService by
 * handing each call to the service that getService() returns. emptyService provides the fallback
 * implementation, which has no inner service. Its observeLifecycle returns null and its fetchData
 * returns a Failure carrying AABModuleNotInitError.
 */
package com.lanlatix.weparty.module.gamehub.ralsatra

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import ralsatra.viewmodel.RalsatraGameHost
import app.common.Result2

object RalsatraModule : BaseDynamicModule<IRalsatraService>(IRalsatraService::class), IRalsatraService {

    override fun getFeatureName(): String = "ralsatra"

    override fun emptyService(): IRalsatraService {
        return object : IRalsatraService {
            override fun getService(): IRalsatraService? = null

            override fun observeLifecycle(owner: LifecycleOwner): RalsatraGameHost? = null

            override suspend fun fetchData(biz: String, gameId: Long): Result2<Any> =
                Result2.Failure(AABModuleNotInitError())
        }
    }

    override fun observeLifecycle(owner: LifecycleOwner): RalsatraGameHost? {
        return getService().observeLifecycle(owner)
    }

    /**
     * The result, including any Failure, comes straight from whichever service getService()
     * currently resolves to.
     */
    override suspend fun fetchData(biz: String, gameId: Long): Result2<Any> {
        return getService().fetchData(biz, gameId)
    }
}
