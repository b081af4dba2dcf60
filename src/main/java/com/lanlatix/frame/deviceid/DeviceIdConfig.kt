/*
 * Contract a device-id service depends on: suspend calls to load a cached id and request one
 * remotely, plus a synchronous cache clear.
 */
package com.lanlatix.frame.deviceid

import app.common.Result2 as RequestResult

interface DeviceIdConfig {

    /**
     * 加载缓存的 deviceId
     */
    suspend fun loadCachedDeviceId(): String?

    /**
     * 清除 deviceId 缓存
     */
    fun clearCache()

    /**
     * 远程request deviceId 请求
     */
    suspend fun requestDeviceId(
        gid: String, aps: String, appVer: String, appLang: String,
        md5: String, maid: String, authorizeCode: String
    ): RequestResult<String>

}
