/*
 * Drives a report from another user's profile through to the server. The test taps the profile's
 * "more" button, then the report row in the action dialog, which opens
 * SelectReportReasonNewFragment for that user with the USER_INFO type. It then picks the first
 * scene and submits. The test wraps the default uncaught-exception handler so that any crash on
 * the way is recorded in caught before it is passed on. At the end it checks that exactly one
 * report reached the server, that nothing was caught, and that no crash object went to the
 * storage.
 */
package com.lanlatix.weparty.userprotect

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.widget.CommonTopBar
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.userprotect.data.ReportType
import com.lanlatix.weparty.profile.userprofile.openProfile
import com.lanlatix.weparty.userprotect.report.SelectReportReasonNewFragment
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.OssCalls
import stubs.server.UserProtectCalls
import testsupport.idleMainUntil

/**
 * Another user's profile: its "more" button offers the report, which opens the report dialog for that user; the
 * report sent there reaches the server with nothing caught by the crash reporter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class UserProtectServiceImplTest {

    @After
    fun tearDown() {
        // Reports are kept in a shared store, so they are cleared after each test.
        UserProtectCalls.reports.clear()
        StandInSignIn.stop()
    }

    /**
     * Filled from the exception handler, which may run on any thread, hence a copy-on-write list.
     */
    private val caught = CopyOnWriteArrayList<Throwable>()

    @Test
    fun theProfileReportButtonOpensTheReportDialog() {
        // Sign-in comes first, so that the handler read on the next lines is the one already in
        // place once it has run.
        StandInSignIn.start()
        // what reaches the crash reporter (the handler App's start installed) is seen here first
        val reporter = Thread.getDefaultUncaughtExceptionHandler()
        // Records the throwable and then forwards it, so the existing handler still gets every
        // crash it would have had.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> caught.add(e); reporter?.uncaughtException(t, e) }
        // A second account on the server, whose profile is opened so the report targets someone
        // other than the signed-in user.
        val other = LocalServer.state.newAccount()
        val activity = openProfile(other.uid)
        val fragments = activity.supportFragmentManager

        // The top bar's right view is the "more" button that opens ProfileMoreActionDialog.
        activity.findViewById<CommonTopBar>(R.id.title_bar).getRightView().performClick()
        // Waits for both the dialog and its report row to exist, since the dialog's view is built
        // asynchronously.
        idleMainUntil { fragments.findFragmentByTag("ProfileMoreActionDialog")?.view?.findViewById<View>(R.id.key_user_protect_report) != null }
        fragments.findFragmentByTag("ProfileMoreActionDialog")!!.requireView().findViewById<View>(R.id.key_user_protect_report).performClick()
        // The report row opens the new report dialog as a fragment in the same manager.
        idleMainUntil { fragments.fragments.any { it is SelectReportReasonNewFragment } }

        val args = fragments.fragments.first { it is SelectReportReasonNewFragment }.requireArguments()
        // The dialog must be opened for the profile's user and for the profile-info report type.
        assertEquals(other.uid, args.getLong("extra_uid"))
        assertEquals(ReportType.USER_INFO, args.getSerializable("extra_report_type"))

        val dialog = fragments.fragments.first { it is SelectReportReasonNewFragment }.requireView()
        // Tapping the scene label shows the scene list, whose rows bind later, hence the wait
        // below.
        dialog.findViewById<View>(R.id.tv_report_scene).performClick()
        val scenes = dialog.findViewById<RecyclerView>(R.id.rv_report_scene)
        idleMainUntil { scenes.childCount > 0 }
        scenes.getChildAt(0).performClick()
        // Submitting only after the first scene shows as selected keeps the report from going out
        // without a scene.
        idleMainUntil { scenes.getChildAt(0).isSelected }
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        // The dialog's removal marks that the submission has been handled.
        idleMainUntil { fragments.fragments.none { it is SelectReportReasonNewFragment } }
        // single() fails on zero reports as well as on more than one.
        assertEquals(other.uid, UserProtectCalls.reports.single()["reportedUid"])
        // nothing reached the crash reporter on the way, and no crash file went to the storage
        assertEquals(emptyList<Throwable>(), caught)
        // A key containing "crash(" would be a crash file uploaded to the storage.
        assertTrue(OssCalls.objects.keys.none { "crash(" in it })
    }
}
