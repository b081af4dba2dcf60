/*
 * Sends a report from the report screen opened through UserProtectModule.openReportPage. The
 * shared openReportScreen helper, also used by the photo-wall test, catches the intent that
 * openReportPage starts and builds ReportActivity from it, so the screen gets exactly the extras
 * the module puts in. The test then taps the avatar type row and submits the reason step with its
 * preselected reason. The one report that reaches the server must name the signed-in user as
 * reporter, the other account as the reported user, and the avatar type.
 */
package com.lanlatix.weparty.userprotect.report

import android.app.Activity
import android.widget.Button
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.userprotect.UserProtectModule
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.lanlatix.weparty.module.userprotect.data.ReportType
import com.lanlatix.weparty.userprotect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.UserProtectCalls
import testsupport.idleMainUntil

/** openReportPage opens the report screen for the user; a chosen type and reason reach the server as that user's report. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ReportActivityTest {

    @After
    fun tearDown() {
        UserProtectCalls.reports.clear()
        StandInSignIn.stop()
    }

    @Test
    fun aChosenTypeAndReasonReachTheServer() {
        val account = StandInSignIn.start()
        // A second account to report, distinct from the signed-in one.
        val reported = LocalServer.state.newAccount()
        val activity = openReportScreen(reported.uid)
        val fragments = activity.supportFragmentManager

        // reportTypeRow looks up the row by its visible title, so the lookup follows the string
        // resource and not the row's position.
        reportTypeRow(fragments.findFragmentByTag("select_report_type")!!.requireView(), activity.getString(R.string.user_protect_avatar)).performClick()
        // Choosing the avatar type replaces the type step with the reason step, which is built
        // asynchronously.
        idleMainUntil { fragments.findFragmentByTag("select_report_reason")?.view != null }
        // The reason is not changed, so whatever reason the step preselects is the one that gets
        // sent.
        fragments.findFragmentByTag("select_report_reason")!!.requireView().findViewById<Button>(R.id.submit_button).performClick()
        idleMainUntil { UserProtectCalls.reports.isNotEmpty() }

        val report = UserProtectCalls.reports.single()
        // The report is sent on behalf of the signed-in account.
        assertEquals(account.uid, report["reporter"])
        assertEquals(reported.uid, report["reportedUid"])
        assertEquals(ReportType.AVATAR.value, report["reportType"])
    }
}

/** Opens the report screen for [uid] as the image preview does (openReportPage) and waits for its type step. */
internal fun openReportScreen(uid: Long): ReportActivity {
    // A started activity is in place before openReportPage runs.
    Robolectric.buildActivity(Activity::class.java).setup()
    UserProtectModule.openReportPage(uid, ReportFrom.IMAGE_PREVIEW)
    // Robolectric records started activities rather than launching them. nextStartedActivity takes
    // the one openReportPage started, and is null if none was started.
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(ReportActivity::class.java.name, intent.component?.className)
    // Building from the caught intent keeps the extras that openReportPage set.
    val activity = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
    // Returns only once the first step, report type, has a view, so callers can look up its rows
    // at once.
    idleMainUntil { activity.supportFragmentManager.findFragmentByTag("select_report_type")?.view != null }
    return activity
}
