package com.lanlatix.frame.statistics

import android.content.Context
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import stubs.server.LocalServer

/**
 * The report config the tests give initStatConfig (it keeps the first one given in a process, so all tests share
 * this one): reports go to Firebase; a WeNext reporter given it uploads to the server stand-in's log call.
 */
class TestReportConfig : ReportConfig {
    override fun getReportTypes(): List<ReportType> = listOf(ReportType.FIREBASE)
    override fun getContext(): Context = RuntimeEnvironment.getApplication()
    override fun getAppName() = "test"
    override fun getAppChannel() = "store"
    override fun getUid() = 42L
    override fun getLanguageCode() = "de"
    override fun getCountryCode() = "DE"
    override fun getRegion() = "eu"
    override fun getDeviceId() = "device"
    override fun getRoomId(): Long? = 7L
    override fun getRoomType(): Int? = null
    override val httpClient = OkHttpClient()
    override fun reportError(error: StatClientError) {}
    override fun isOrganicInstall() = true
    override val sessionId get() = LocalServer.start().httpUrl() + "log"
}
