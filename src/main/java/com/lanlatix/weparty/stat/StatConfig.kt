/*
 * Supplies the statistics framework, through the ReportConfig callbacks, with app-wide context:
 * locale, country, device id, room, user, channel, attribution state and the HTTP client. Most
 * getters read live state from App, RoomModule and ProfileModule on every call, so the values
 * follow the current user and room instead of being cached. Where a source has no value, the
 * fallback is an empty string or null. Errors handed to reportError are sent to the server's
 * client-error API in the background.
 */
package com.lanlatix.weparty.stat

import android.content.Context
import api.service.ClientErrorReportApi
import app.channel.getChannelName
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.statistics.ReportConfig
import com.lanlatix.frame.statistics.ReportType
import com.lanlatix.frame.statistics.StatClientError
import com.lanlatix.weparty.App
import com.lanlatix.weparty.constant.ProductFlavor
import com.lanlatix.weparty.module.attribution.AttributionModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.room.RoomModule
import app.device.RegionCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.locale.LocaleManagerHolder
import okhttp3.OkHttpClient
import app.report.ClientFatalErrorReportReq

class StatConfig : ReportConfig {
    /**
     * Built lazily, so the network service is only looked up the first time reportError runs.
     */
    private val statHttpService by lazy { App.instance.getNetworkService().getService(ClientErrorReportApi::class.java) }
    /**
     * This fixed list is what getReportTypes returns, and the same instance comes back on every
     * call.
     */
    private val reportTypes = listOf(ReportType.WENEXT, ReportType.FIREBASE)
    private val url = "https://log-upload.example/api/log"
    /**
     * Returns an empty string when there is no locale manager instance or it has no language tag.
     */
    override fun getLanguageCode(): String {
        return LocaleManagerHolder.getInstance()?.languageTag.orEmpty()
    }

    override fun getCountryCode(): String {
        return RegionCode.getCountryCode()
    }

    override fun getDeviceId(): String {
        return App.instance.getDeviceIdService().getSessionId()
    }

    /**
     * Null when RoomModule reports no room type.
     */
    override fun getRoomType(): Int? {
        return RoomModule.getRoomType()?.type
    }

    override fun getAppChannel(): String {
        return getChannelName()
    }

    override val sessionId: String
        get() = url

    override val httpClient: OkHttpClient
        get() = App.instance.getNetworkService().getHttpClient()

    override fun getReportTypes(): List<ReportType> {
        return reportTypes
    }

    override fun getAppName(): String {
        // The when has no else branch, so it must cover every ProductFlavor value: WYAK maps to
        // "0" and LITE to "1".
        return when (ProductFlavor.fromFlavor("lite")) {
            ProductFlavor.WYAK -> "0"
            ProductFlavor.LITE -> "1"
        }
    }

    override fun getRoomId(): Long? {
        return RoomModule.getCurrentRoomId()
    }

    /**
     * Organic means attribution is switched off, so isEnabled() returning false gives true.
     */
    override fun isOrganicInstall(): Boolean {
        return !AttributionModule.isEnabled()
    }

    override fun getUid(): Long {
        return ProfileModule.getCurrentSid()
    }

    override fun reportError(statClientError: StatClientError) {
        // Fire-and-forget: the device-id fetch and the request run in a new scope on
        // WENEXT_THREAD_POOL, so the caller returns at once and nothing keeps the job.
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            val deviceId = App.instance.getDeviceIdService().fetchDeviceId()
            statHttpService.reportClientError(
                ClientFatalErrorReportReq(
                    deviceId = deviceId,
                    module = statClientError.module,
                    errorInfo = statClientError.errorInfo,
                    sid = ProfileModule.getCurrentUid(),
                    region = ProfileModule.getCurrentUserInfo()?.region,
                    country = ProfileModule.getCurrentUserInfo()?.country,
                ),
            )
        }
    }

    override fun getContext(): Context {
        return App.instance
    }

    /**
     * Returns an empty string when no user info is loaded or it has no region.
     */
    override fun getRegion(): String {
        return ProfileModule.getCurrentUserInfo()?.region ?: ""
    }
}
