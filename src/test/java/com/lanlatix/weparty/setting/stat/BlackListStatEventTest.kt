/*
 * Reports BlackListStatEvent clicks through the statistics setup built from TestReportConfig, then
 * reads the events list of FirebaseAnalytics.getInstance. The check is therefore on the bundle
 * actually logged, not on the event object. reportedButton reports one click and waits on
 * Dispatcher.render before reading the latest "blacklist" event. The test only requires the two
 * buttons' codes to differ, without fixing either value.
 */
package com.lanlatix.weparty.setting.stat

import com.google.firebase.analytics.FirebaseAnalytics
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.TestReportConfig
import com.lanlatix.frame.statistics.report.initStatConfig
import com.lanlatix.frame.util.AppUtil
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The black list's two buttons are reported under codes of their own. */
@RunWith(RobolectricTestRunner::class)
class BlackListStatEventTest {

    private fun reportedButton(btn: BlackListStatEvent.Btn): String? {
        // The button is set on the event before report() is called.
        BlackListStatEvent(CommonEventValue.Action.BTN_CLICK).apply { button.setValue(btn) }.report()
        val done = CountDownLatch(1)
        // The latch opens only when Dispatcher.render runs the posted task, and the test gives up
        // after 5 seconds.
        Dispatcher.render { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        // Takes the most recent "blacklist" event, so earlier reports in the same run do not
        // interfere; the !! requires that event to carry a bundle.
        return FirebaseAnalytics.getInstance(AppUtil.appContext).events.last { it.first == "blacklist" }.second!!.getString("btn")
    }

    @Test
    fun aRemovalIsReportedApartFromAnAvatarTap() {
        // AppUtil.appContext is assigned directly; it must be set before initStatConfig and before
        // any report.
        AppUtil.appContext = RuntimeEnvironment.getApplication()
        initStatConfig { TestReportConfig() }

        assertNotEquals(reportedButton(BlackListStatEvent.Btn.AVATAR), reportedButton(BlackListStatEvent.Btn.DELETE))
    }
}
