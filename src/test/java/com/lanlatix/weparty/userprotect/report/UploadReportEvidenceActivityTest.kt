/*
 * Checks that the evidence screen, opened for uid 77 and the AVATAR type, refuses to send a report
 * when no evidence has been added. A submit tap with nothing picked must show the
 * must-upload-evidence toast. The report store must stay empty and the activity must not be
 * finishing.
 */
package com.lanlatix.weparty.userprotect.report

import android.content.Intent
import android.widget.Button
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.userprotect.data.ReportType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.UserProtectCalls

/** The evidence screen sends nothing without evidence: nothing reaches the server and the screen stays. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class UploadReportEvidenceActivityTest {

    @After
    fun tearDown() {
        UserProtectCalls.reports.clear()
        StandInSignIn.stop()
    }

    @Test
    fun evidenceMustBeUploadedBeforeTheReport() {
        StandInSignIn.start()
        // The same extras as in the upload test, but no items are given to the upload view.
        val intent = Intent(RuntimeEnvironment.getApplication(), UploadReportEvidenceActivity::class.java)
            .putExtra("extra_uid", 77L)
            .putExtra("extra_report_type", ReportType.AVATAR)
        val activity = Robolectric.buildActivity(UploadReportEvidenceActivity::class.java, intent).setup().get()
        val submit = activity.findViewById<Button>(R.id.submit_button)

        // The upload view is left empty.
        submit.performClick()
        // The toast is read right after the click, with no idling in between.
        assertEquals(activity.getString(R.string.common_must_upload_evidence), ShadowToast.getTextOfLatestToast())

        // The server's report store must stay empty.
        assertEquals(0, UserProtectCalls.reports.size)
        // The screen stays open, so the user can still add evidence.
        assertFalse(activity.isFinishing)
    }
}
