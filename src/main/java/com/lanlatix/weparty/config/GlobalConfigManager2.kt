/*
 * Declares the config manager contract: synchronous cache reads, suspend reads that fall back to
 * the server, a LiveData refresh for one type, periodic batch refresh, per-type listeners and the
 * H5 game version check.
 */
package com.lanlatix.weparty.config

import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import app.common.Result2

/**
 * getConfig and getCachedOrRemoteConfig may return null, while suspendGetConfigList always returns
 * a list, possibly empty.
 */
interface GlobalConfigManager {
    fun getConfig(configType: GlobalConfigType): List<String>?

    suspend fun getCachedOrRemoteConfig(type: GlobalConfigType): List<String>?

    fun getGlobalConfig(forceNet: Boolean, configType: GlobalConfigType): SingleEventLiveData<List<String>?>

    /**
     * Non-forced calls are skipped within 15 minutes of the last successful batch.
     */
    fun getAllGlobalConfig(forceNet: Boolean)

    /**
     * Resets the in-memory configs and the fetch timestamps.
     */
    fun logout()

    suspend fun <T> suspendGetConfigList(type: GlobalConfigType, clazz: Class<T>): List<T>

    fun addConfigListener(configType: GlobalConfigType, l: GlobalConfigListener)

    fun removeConfigListener(configType: GlobalConfigType, l: GlobalConfigListener)

    suspend fun checkGameValid(type: GlobalConfigType): Result2<*>

}
