/*
 * Contract for the ralsatra feature: attach a game host to a lifecycle owner, and fetch data for a
 * biz key and game id.
 */
package com.lanlatix.weparty.module.gamehub.ralsatra

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.ServiceHolder
import ralsatra.viewmodel.RalsatraGameHost
import app.common.Result2

interface IRalsatraService : ServiceHolder<IRalsatraService> {
    fun observeLifecycle(owner: LifecycleOwner): RalsatraGameHost?

    suspend fun fetchData(biz: String, gameId: Long): Result2<Any>
}
