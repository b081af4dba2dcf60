/*
 * Supplies the app, region, device, version and credential values that network code reads, along
 * with headers, header and parameter names, interceptor lists, a Gson instance, error building,
 * logging and a debug flag. As a ConnectionListener, it also receives connect and disconnect
 * events.
 */
package com.lanlatix.frame.network

import app.common.ApiError
import app.meta.Described
import com.google.gson.Gson
import okhttp3.Interceptor
import app.network.event.WebSocketEvent

interface NetworkConfig2 : ConnectionListener, Described {
    val appId: String

    val appName: String
    val baseUrl: String

    val country: String

    val region: String

    val domain: String

    val token: String

    val secret: String

    val userAgentName: String

    val versionName: String

    val deviceId: String

    val channel: String

    val timestamp: Long

    fun log(level: Int, tag: String?, any: Any?)

    fun getHeaders(): Map<String, String>?

    fun getCookies(): MutableList<Interceptor>

    fun getHeaderNames(): List<String>

    fun getParamNames(): List<String>

    fun isDebug(): Boolean

    fun getGson(): Gson

    /**
     * Takes the same code, message, extra and server code inputs as
     * ErrorFactory.getErrorByServerCode, here without defaults.
     */
    fun buildError(errorCode: Int, errorMessage: String, t: Any?, serverCode: Int): ApiError

    fun getPackageName(): String

    fun getCookieList(): MutableList<Interceptor>

    /** Base url of the report (stat) API. */
    fun getStatBaseUrl(): String

    fun addInterceptor(listener: WebSocketEvent)

    fun getSignature(): String

    fun getLanguage(): String
}
