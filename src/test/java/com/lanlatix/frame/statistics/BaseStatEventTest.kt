package com.lanlatix.frame.statistics

import com.google.firebase.analytics.FirebaseAnalytics
import com.lanlatix.frame.commonui.fresco.stat.NetImageRequestStatEvent
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.statistics.report.initStatConfig
import com.lanlatix.frame.statistics.report.statConfig
import com.lanlatix.frame.util.AppUtil
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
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
        initStatConfig { TestReportConfig() }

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
}
