package com.lanlatix.frame.statistics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanlatix.frame.commonui.fresco.stat.NetImageRequestStatEvent
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.statistics.report.initStatConfig
import com.lanlatix.frame.statistics.report.statConfig
import com.lanlatix.frame.util.AppUtil
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A BaseStatEvent reported to Firebase carries the app's report config (initStatConfig), the action's value and
 * each EventValue param as its code, not its name; values over 100 characters are cut.
 */
@RunWith(RobolectricTestRunner::class)
class BaseStatEventTest {

    @Test
    fun reportCarriesConfigActionAndParamCodes() {
        AppUtil.appContext = RuntimeEnvironment.getApplication()
        initStatConfig { Config() }

        NetImageRequestStatEvent(NetImageRequestStatEvent.Action.RESULT).apply {
            result.withValue(CommonEventValue.Result.SUCCESS)
            putParam("url", "u".repeat(150))
        }.report()
        val done = CountDownLatch(1)
        Dispatcher.render { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))

        val (name, bundle) = FirebaseAnalytics.getInstance(AppUtil.appContext).events.last { it.first == "image_request" }
        assertEquals("image_request", name)
        assertEquals("result", bundle!!.getString("action"))
        assertEquals("1", bundle.getString("result"))
        assertEquals(100, bundle.getString("url")!!.length)
        // The config in force is the first one given in this process (initStatConfig keeps it).
        assertEquals(statConfig.getUid().toString(), bundle.getString("uid"))
        assertEquals(statConfig.getCountryCode(), bundle.getString("country_code"))
    }

    private class Config : ReportConfig {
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
        override val sessionId = "s"
    }
}
