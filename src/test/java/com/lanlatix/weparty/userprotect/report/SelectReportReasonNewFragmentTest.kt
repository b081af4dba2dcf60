/*
 * Opens the new report dialog routed at "/new_common_report" for a nickname report. The test
 * checks that the scene label reads "Nickname" and then picks the second reason, which shows as
 * "Insults". It turns on the request for official help and submits. The single report must carry
 * reason "1" and forHelp 1, and the dialog must close.
 */
package com.lanlatix.weparty.userprotect.report

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.lanlatix.weparty.module.userprotect.data.ReportType
import com.lanlatix.weparty.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.UserProtectCalls
import testsupport.idleMainUntil

/** The routed new report dialog shows the server's reasons and scenes; the chosen reason, the scene and the help request reach the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SelectReportReasonNewFragmentTest {

    @After
    fun tearDown() {
        UserProtectCalls.reports.clear()
        StandInSignIn.stop()
    }

    @Test
    fun sendsTheChosenReasonSceneAndHelpRequest() {
        val account = StandInSignIn.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = Router.getFragment("/new_common_report") as BaseDialogFragment
        dialog.arguments = Bundle().apply {
            putLong("extra_uid", 4242L)
            // The dialog reads the source, the type and the uid from these arguments once it is
            // shown.
            putSerializable("extra_report_from", ReportFrom.USER_PROFILE)
            putSerializable("extra_report_type", ReportType.NICK_NAME)
        }
        dialog.show(activity.supportFragmentManager, "report")
        // A lambda, so every call finds the list again. The dialog's view is null until the dialog
        // has been created.
        val reasons = { dialog.view?.findViewById<RecyclerView>(R.id.rv_report_reason) }
        // Waits for all seven reasons and for at least two bound rows, so that getChildAt(1) below
        // exists.
        idleMainUntil { reasons()?.adapter?.itemCount == 7 && reasons()!!.childCount > 1 }
        // The NICK_NAME type shows the scene as "Nickname".
        assertEquals("Nickname", dialog.requireView().findViewById<TextView>(R.id.tv_report_scene).text.toString())

        // Row 1 is the second reason. It is sent as "1", the row's position as a string.
        reasons()!!.getChildAt(1).performClick()
        idleMainUntil { dialog.requireView().findViewById<TextView>(R.id.tv_report_reason).text.toString() == "Insults" }
        // Turns on the help request, which the report then carries as forHelp = 1.
        dialog.requireView().findViewById<android.view.View>(R.id.iv_req_help_to_official).performClick()
        dialog.requireView().findViewById<Button>(R.id.btn_submit).performClick()
        // Both the report reaching the server and the dialog's removal must happen.
        idleMainUntil { UserProtectCalls.reports.isNotEmpty() && !dialog.isAdded }

        val report = UserProtectCalls.reports.single()
        assertEquals(account.uid, report["reporter"])
        assertEquals(4242L, report["reportedUid"])
        assertEquals(ReportType.NICK_NAME.value, report["reportType"])
        assertEquals("1", report["reason"])
        assertEquals(1, report["forHelp"])
    }
}
