package com.lanlatix.frame.statistics.report

import androidx.room.Room
import com.lanlatix.frame.statistics.TestReportConfig
import com.lanlatix.frame.statistics.report.stat.WeNextReportStatEvent
import com.lanlatix.frame.statistics.report.storage.WeNextStatDatabase
import com.lanlatix.frame.util.AppUtil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StatCalls
import testsupport.idleMainUntil

/**
 * A statistics event the WeNext reporter gets as not critical is stored in its Room database (the implementation
 * Room's processor generates), uploaded to the server stand-in by the batch 5 s later, and then deleted.
 */
@RunWith(RobolectricTestRunner::class)
class WeNextReporterTest {

    @Test
    fun deferredEventIsStoredThenUploaded() {
        AppUtil.appContext = RuntimeEnvironment.getApplication()
        initStatConfig { TestReportConfig() }
        val event = WeNextReportStatEvent(WeNextReportStatEvent.Action.SEND_SERVER)
        WeNextReporter(TestReportConfig()).send(event.eventId, event.getCommonParams(), false)

        val db = Room.databaseBuilder(AppUtil.appContext, WeNextStatDatabase::class.java, "wenext_stat_db.db")
            .allowMainThreadQueries().build()
        assertTrue(idleMainUntil(3_000) { db.statDao.getRecords(10).any { "\"wenext_report\"" in it.data } })
        assertTrue(idleMainUntil(10_000) {
            StatCalls.logUploads.any { list -> list.any { it.asJsonObject["event_id"].asString == "wenext_report" } }
        })
        assertTrue(idleMainUntil(3_000) { db.statDao.getRecords(10).isEmpty() })
        db.close()
    }
}
