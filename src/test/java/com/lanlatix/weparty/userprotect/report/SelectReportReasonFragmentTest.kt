/*
 * Opens the report sheet routed at "/common_report" inside a plain FragmentActivity and submits it
 * unchanged. The arguments, set before show, give the reported uid, a source and the AVATAR type.
 * Once the seven reasons load, the test submits with the preselected reason. It expects one report
 * carrying reason "0", then the sheet dismissed and the success toast shown.
 */
package com.lanlatix.weparty.userprotect.report

import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.UserProtectCalls
import testsupport.idleMainUntil

/** The routed report sheet lists the reasons; submitting with the preselected reason sends the report to the server and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SelectReportReasonFragmentTest {

    @After
    fun tearDown() {
        UserProtectCalls.reports.clear()
        StandInSignIn.stop()
    }

    @Test
    fun sendsTheReportWithTheChosenReason() {
        val account = StandInSignIn.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The router hands back the sheet as a fragment, and the test shows it itself.
        val sheet = Router.getFragment("/common_report") as BaseDialogFragment
        // Arguments must be set before show(), because the sheet reads them once it is created.
        sheet.arguments = Bundle().apply {
            putLong("extra_uid", 4242L)
            // Any source will do here, so the enum's first value is used.
            putSerializable("extra_report_from", ReportFrom.values().first())
            putSerializable("extra_report_type", ReportType.AVATAR)
        }
        sheet.show(activity.supportFragmentManager, "report")
        // Waits until the reason list is filled with all seven reasons.
        idleMainUntil { sheet.view?.findViewById<RecyclerView>(com.lanlatix.weparty.R.id.rv_choice)?.adapter?.itemCount == 7 }

        // No reason is tapped, so the report goes out with the preselected one.
        sheet.requireView().findViewById<Button>(R.id.submit_button).performClick()
        // Waits for the server to receive the report and for the sheet to close.
        idleMainUntil { UserProtectCalls.reports.isNotEmpty() && !sheet.isAdded }

        val report = UserProtectCalls.reports.single()
        assertEquals(account.uid, report["reporter"])
        assertEquals(4242L, report["reportedUid"])
        assertEquals(ReportType.AVATAR.value, report["reportType"])
        // The preselected reason is sent as the string "0", not as a number.
        assertEquals("0", report["reason"])
        assertEquals(false, sheet.isAdded)
        assertEquals(activity.getString(R.string.user_protect_report_success), ShadowToast.getTextOfLatestToast())
    }
}
