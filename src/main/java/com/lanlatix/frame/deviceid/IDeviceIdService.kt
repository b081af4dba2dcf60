package com.lanlatix.frame.deviceid

import app.common.Result2

/**
 * Fetch calls suspend; the getters return at once, and getDeviceId may return null.
 */
interface IDeviceIdService {

    /**
     * 获取 deviceId
     */
    suspend fun fetchDeviceId(): String

    /**
     * 返回设备 id，可能为空
     */
    fun getDeviceId(): String?

    fun getSessionId(): String

    fun getDeviceInfo(): String

    suspend fun getNewDeviceId(): Result2<String>

    /**
     * 获取 clientId
     */
    fun getClientId(): String

    fun updateDeviceId()

    suspend fun getOldDeviceId(): String

    fun readAndroidId(): String

}
