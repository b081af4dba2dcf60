/*
 * Supplies the app-specific values and hooks that the NetworkConfig2 interface asks for: endpoint
 * URLs and host lists, locale, device, account and app identity strings, and callbacks for socket
 * events and server codes. Most URL and host members branch on AppConfig.isNativeEnabled(). When
 * it is true they use the NetworkHosts lists and the current API host, and when it is false they
 * use the DebugPrefs URLs. Every overridden property has a custom getter, so each read recomputes
 * the value from its source instead of fixing it at construction. Server codes pass through log,
 * which refreshes or clears the account token, and through buildError, which maps codes to typed
 * ApiError subclasses.
 */
package com.lanlatix.weparty.network

import app.channel.getChannelName
import com.lanlatix.frame.network.NetworkConfig2
import com.lanlatix.frame.network.data.NetworkSocketDisconnectError
import com.lanlatix.frame.network.data.NetworkSocketMsgError
import com.lanlatix.frame.network.data.NetworkSocketMsgSendFailedError
import com.lanlatix.frame.network.data.NetworkSocketMsgSendTimeoutError
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.networkOperatorName
import com.lanlatix.frame.util.getUrlHost
import com.lanlatix.weparty.App
import com.lanlatix.weparty.debug.DebugPrefs
import com.lanlatix.weparty.error.CommonFunctionBlockError
import com.lanlatix.weparty.error.CommonHasSensitiveWordError
import com.lanlatix.weparty.error.CommonIllegalPictureError
import com.lanlatix.weparty.error.CommonOperationLimitError
import com.lanlatix.weparty.error.InvisibleForbiddenError
import com.lanlatix.weparty.error.TokenExpireError
import com.lanlatix.weparty.error.UserBannedError
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.storage.file.FilePath
import com.google.gson.Gson
import app.common.ApiError
import app.common.AppConfig
import app.device.RegionCode
import app.locale.LocaleManagerHolder
import okhttp3.Interceptor
import app.network.event.WebSocketEvent
import api.service.ClientErrorReportApi

class NetworkConfig : NetworkConfig2 {

    /**
     * Kept in a backing field and returned unchanged by getStatBaseUrl.
     */
    private val statBaseUrl: String = "http://203.0.113.20/"

    override fun getTitle(): String {
        return "http://203.0.113.10:8080/api/config/getHostEndpointConfig"
    }

    override fun getSubtitle(): String {
        return "https://raw.githubusercontent.com/example-user/config/main/app/host.json"
    }

    override val domain: String
        get() {
            return getChannelName()
        }

    // 10 MB
    override val timestamp: Long
        get() {
            return 10485760L
        }

    override val secret: String
        get() {
            // Falls back to an empty string when LocaleManagerHolder has no instance yet, so
            // callers never receive null.
            return LocaleManagerHolder.getInstance()?.languageTag ?: ""
        }

    override fun getParamNames(): List<String> {
        // Outside native mode this is a one-element list holding only the host part of
        // DebugPrefs.httpUrl, so the host list matches the URL that baseUrl returns in that mode.
        return if (AppConfig.isNativeEnabled()) NetworkHosts.primaryHosts else listOf(getUrlHost(DebugPrefs.httpUrl))
    }

    override fun getHeaderNames(): List<String> {
        // Backup hosts exist only in native mode, and the empty list otherwise leaves nothing to
        // fall back to.
        return if (AppConfig.isNativeEnabled()) NetworkHosts.backupHosts else emptyList()
    }

    // Release hosts when enabled, otherwise the URLs configured in the debug settings
    override val baseUrl: String
        get() {
            return if (AppConfig.isNativeEnabled())
                "https://${NetworkHosts.getApiHost()}/api/" else DebugPrefs.httpUrl
        }

    override val country: String
        get() = LocaleManagerHolder.getInstance()?.countryCode ?: ""

    override fun getLanguage(): String {
        return if (AppConfig.isNativeEnabled())
            "wss://${NetworkHosts.getApiHost()}/api/websocket" else DebugPrefs.socketUrl
    }

    override val region: String
        get() = FilePath.httpCachePath ?: ""

    override val deviceId: String
        get() = App.instance.getDeviceIdService().getDeviceId().orEmpty()

    override fun getGson(): Gson {
        return com.lanlatix.frame.data.json.gson
    }

    override val userAgentName: String
        get() = AppUtil.getTopActivity()?.componentName?.className ?: ""

    override fun getSignature(): String = ProfileModule.getCurrentUserInfo()?.region ?: ""

    override val token: String
        get() {
            return AccountModule.getToken()
        }

    override val versionName: String
        get() {
            return AppVersionHelper.fetchVersionName()
        }

    override val channel: String
        get() {
            return RegionCode.resolveCountryCode()
        }

    override val appName: String
        get() = AppUtil.appContext.applicationInfo.loadLabel(AppUtil.appContext.packageManager).toString()

    override fun getPackageName(): String {
        return AppVersionHelper.getPackageName2()
    }

    override val appId: String
        get() {
            return "125"
        }

    override fun isDebug(): Boolean {
        // Reports whether an account is logged in.
        return AccountModule.isLoggedIn()
    }

    override fun getCookies(): MutableList<Interceptor> {
        // Each call builds a new empty list, so anything a caller adds does not carry over to
        // later calls.
        return mutableListOf()
    }

    override fun getCookieList(): MutableList<Interceptor> {
        return mutableListOf()
    }

    override fun getHeaders(): Map<String, String>? {
        return null
    }

    override fun getStatBaseUrl(): String {
        return statBaseUrl
    }

    override fun addInterceptor(event: WebSocketEvent) {
        // Mutates the given event in place, stamping the current sid, the resolved country code
        // and the network operator name.
        event.uid = ProfileModule.getCurrentSid()
        event.country = RegionCode.resolveCountryCode()
        event.isp = networkOperatorName
    }

    override fun log(code: Int, msg: String?, data: Any?) {
        // Only these two codes cause side effects: TOKEN_EXPIRE triggers a token refresh,
        // USER_BANNED clears the stored token, and every other code is ignored.
        if (code == ServerCode.TOKEN_EXPIRE.code) {
            AccountModule.refreshToken()
        } else if (code == ServerCode.USER_BANNED.code) {
            AccountModule.setToken(null)
        }
    }

    override fun buildError(code: Int, msg: String, data: Any?, extra: Int): ApiError {
        // Branches are tested in order, so the fixed socket codes 1000 to 1003 win over any
        // ServerCode sharing those values. Unmatched codes become a plain ApiError carrying the
        // server message and data.
        return when {
            // Local socket error codes
            code == 1000 -> NetworkSocketMsgSendTimeoutError()
            code == 1001 -> NetworkSocketMsgError()
            code == 1002 -> NetworkSocketMsgSendFailedError()
            code == 1003 -> NetworkSocketDisconnectError()
            code == ServerCode.HAS_SENSITIVE_WORD.code -> CommonHasSensitiveWordError()
            code == ServerCode.ILLEGAL_PICTURE.code -> CommonIllegalPictureError()
            code == ServerCode.OPERATION_LIMIT.code -> CommonOperationLimitError()
            // Shares the error type of OPERATION_LIMIT, so callers cannot tell the two apart by
            // type.
            code == ServerCode.DEVICE_OPERATION_LIMIT.code -> CommonOperationLimitError()
            code == ServerCode.TOKEN_EXPIRE.code -> TokenExpireError()
            code == ServerCode.USER_BANNED.code -> UserBannedError(data)
            // Unlike the other typed errors, this one receives both the payload and the server
            // message.
            code == ServerCode.FUNCTION_BLOCK.code -> CommonFunctionBlockError(data, msg)
            code == ServerCode.INVISIABLE_FORBIDDEN.code -> InvisibleForbiddenError()
            else -> ApiError(msg, code, data = data)
        }
    }

    override fun onConnected() {
        // Starting low-priority downloads on connect and clearing tasks on disconnect keeps the
        // download queue tied to the socket state.
        App.instance.getDownloadService().startLowPriorityTask()
    }

    override fun onDisconnected() {
        App.instance.getDownloadService().clearTasks()
    }

    /**
     * Created on first access from the app's network service. Kotlin's default lazy is
     * synchronized, so concurrent first reads share a single instance.
     */
    private val statHttpService: ClientErrorReportApi by lazy {
        App.instance.getNetworkService().getUploadService(ClientErrorReportApi::class.java)
    }
}
