/*
 * Checks what App's startup leaves behind in AppsFlyerLib: a registered conversion listener and a
 * started SDK. It then plays the SDK's part by calling that listener with non-organic conversion
 * data. It waits until StatCalls records a report for that media source. The report must carry the
 * campaign, a zero organic flag, the AppsFlyer UID and the device service's client id, and
 * AttributionModule must then count as enabled.
 */
package com.lanlatix.weparty.attribution

import com.appsflyer.AppsFlyerLib
import com.lanlatix.weparty.App
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.attribution.AttributionModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.StatCalls
import testsupport.idleMainUntil

/**
 * App's start inits and starts the attribution SDK through AttributionModule's service (AttributionManager); the
 * conversion data the SDK hands to its listener is reported to the server with the install's ids.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class AttributionStartTest {

    @After
    fun tearDown() {
        LocalServer.shutdown()
    }

    @Test
    fun conversionDataIsReportedToTheServer() {
        val app = RuntimeEnvironment.getApplication() as App
        val appsFlyer = AppsFlyerLib.getInstance()
        // The listener is read from the SDK instance, so it is the one App registered at start,
        // and calling it plays the SDK's callback.
        val listener = appsFlyer.conversionListener
        assertNotNull("App's start did not init AppsFlyer with a conversion listener", listener)
        assertTrue(appsFlyer.started)
        // The report carries the client id, so the test waits until the device id service returns
        // a non-empty one before triggering the report.
        idleMainUntil { app.getDeviceIdService().getClientId().isNotEmpty() }

        // The keys follow AppsFlyer's conversion-data names. An af_status of "Non-organic" is what
        // should become organicInstall 0 below.
        listener!!.onConversionDataSuccess(mutableMapOf("af_status" to "Non-organic", "media_source" to "tiktok_int", "campaign" to "spring"))
        // Matches on the media source rather than on a count, because StatCalls.appIdReports may
        // also hold other reports.
        idleMainUntil { StatCalls.appIdReports.any { it.get("mediaSource")?.asString == "tiktok_int" } }

        val report = StatCalls.appIdReports.firstOrNull { it.get("mediaSource")?.asString == "tiktok_int" }
        assertNotNull("no attribution report", report)
        assertEquals("spring", report!!.get("campaignName").asString)
        // A non-organic install is expected to be reported as 0.
        assertEquals(0, report.get("organicInstall").asInt)
        assertEquals(appsFlyer.getAppsFlyerUID(app), report.get("appsflyerId").asString)
        assertEquals(app.getDeviceIdService().getClientId(), report.get("userDeviceId").asString)
        assertTrue("a non-organic install counts as attributed", AttributionModule.isEnabled())
    }
}
