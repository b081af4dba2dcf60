/*
 * Exposes the Uno dynamic feature as a singleton that passes both IUnoService calls on to whatever
 * getService() yields. emptyService builds a fallback implementation whose calls fail or return
 * null instead of reaching a loaded service.
 */
package com.lanlatix.weparty.module.gamehub.uno

import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import game.uno.api.UnoGameDataSource

object UnoModule : BaseDynamicModule<IUnoService>(IUnoService::class), IUnoService {

    override fun getFeatureName(): String = "uno"

    /**
     * Fallback: requestDialog fails with AABModuleNotInitError, and getService and
     * getGameViewModel return null.
     */
    override fun emptyService(): IUnoService {
        return object : IUnoService {
            override suspend fun requestDialog(key: String, id: Long): Result2<Any?> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override fun getService(): IUnoService? {
                return null
            }

            override fun getGameViewModel(owner: LifecycleOwner): UnoGameDataSource? {
                return null
            }
        }
    }

    /**
     * Pure delegation, so the result depends entirely on the service getService() currently
     * returns.
     */
    override suspend fun requestDialog(key: String, id: Long): Result2<Any?> {
        return getService().requestDialog(key, id)
    }

    override fun getGameViewModel(owner: LifecycleOwner): UnoGameDataSource? {
        return getService().getGameViewModel(owner)
    }
}
