/*
 * Exposes the Ludo service as a singleton that forwards each call to whatever getService() returns
 * from BaseDynamicModule, under the feature name "ludo". emptyService builds an implementation
 * whose query fails with AABModuleNotInitError and whose view-model lookup and getService both
 * return null.
 */
package com.lanlatix.weparty.module.gamehub.ludo

import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.weparty.ludo.viewmodel.LudoViewModel

object LudoModule : BaseDynamicModule<ILudoService>(ILudoService::class), ILudoService {

    override suspend fun queryGameState(tag: String, roomId: Long): Result2<out Any?> {
        return getService().queryGameState(tag, roomId)
    }

    override fun bindViewModel(owner: LifecycleOwner): LudoViewModel? {
        return getService().bindViewModel(owner)
    }

    override fun getFeatureName(): String = "ludo"

    // Stand-in service that reports the module as not initialized
    override fun emptyService(): ILudoService = object : ILudoService {
        override suspend fun queryGameState(tag: String, roomId: Long): Result2<out Any?> {
            // Callers receive a failure result instead of an exception, so the suspending query
            // can be awaited in the same way either way.
            return Result2.Failure(AABModuleNotInitError())
        }

        override fun getService(): ILudoService? {
            return null
        }

        override fun bindViewModel(owner: LifecycleOwner): LudoViewModel? {
            return null
        }
    }
}
