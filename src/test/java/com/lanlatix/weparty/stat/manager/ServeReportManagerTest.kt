package com.lanlatix.weparty.stat.manager

import org.junit.experimental.categories.Category
import testsupport.idleMainUntil
import com.lanlatix.weparty.StartsTheProgram
import org.robolectric.RuntimeEnvironment
import com.lanlatix.weparty.App
import com.lanlatix.weparty.AppOnStandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.StatCalls

/**
 * The serve report (MainActivity, and DeviceIdServiceConfig once the device has its server id): the Firebase app
 * instance id is reported to the server with the device id. A fresh manager, since Robolectric keeps the
 * process-wide one of an earlier test's App.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ServeReportManagerTest {

    @After
    fun tearDown() {
        LocalServer.shutdown()
    }

    @Test
    fun appInstanceIdIsReportedWithTheDeviceId() {
        StatCalls.appIdReports.clear()
        val app = RuntimeEnvironment.getApplication() as App

        ServeReportManager().reportFirebaseAppInstanceId()
        idleMainUntil { StatCalls.appIdReports.isNotEmpty() }

        val report = StatCalls.appIdReports.firstOrNull()
        assertNotNull("no user/reportAppid call", report)
        assertTrue(report!!.get("appInstanceId").asString.isNotEmpty())
        assertEquals(app.getDeviceIdService().getDeviceId(), report.get("userDeviceId").asString)
    }
}
