package com.lanlatix.frame.deviceid

/**
 * Fetch calls suspend; the properties return at once, and deviceId may be null.
 */
interface IDeviceIdService {

    /**
     * 获取 deviceId
     */
    suspend fun fetchDeviceId(): String

    /**
     * 返回设备 id，可能为空
     */
    val deviceId: String?

    val sessionId: String

    val deviceInfo: String

    /**
     * 获取 clientId
     */
    suspend fun fetchClientId(): String?

    val clientId: String

    fun reset()

}
