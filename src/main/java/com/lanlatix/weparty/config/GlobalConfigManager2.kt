package com.lanlatix.weparty.config

import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import app.common.Result2

/**
 * getConfig may return null, while fetchConfig and getConfigAs always return a list, possibly
 * empty.
 */
interface GlobalConfigManager {
    fun getConfig(config: GlobalConfigType): List<String>?

    suspend fun fetchConfig(config: GlobalConfigType): List<String>

    fun observeConfig(autoRefresh: Boolean, config: GlobalConfigType): SingleEventLiveData<List<String>>

    fun setAutoRefresh(autoRefresh: Boolean)

    fun refresh()

    suspend fun <T> getConfigAs(config: GlobalConfigType, clazz: Class<T>): List<T>

    fun addGlobalConfigListener(configType: GlobalConfigType, listener: GlobalConfigListener)

    fun removeGlobalConfigListener(configType: GlobalConfigType, listener: GlobalConfigListener)

    suspend fun fetchConfigResult(config: GlobalConfigType): Result2<Any>

}
