/*
 * Reports photos from another user's photo wall. The test first has that user store two photo
 * URLs. It opens the report screen through openReportScreen, picks the photo type, and waits for
 * the photo step to list both photos with the first one already ticked. Unticking that photo
 * leaves none chosen, and Submit must be disabled. Ticking both then passes them to the reason
 * step, whose submit sends the report. The test checks that the report is of the PROFILE_PHOTO
 * type and carries the two URLs in order, and that the success toast appears.
 */
package com.lanlatix.weparty.userprotect.report

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.userprotect.data.ReportType
import com.lanlatix.weparty.room.OtherUser
import com.lanlatix.weparty.userprotect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.UserProtectCalls
import testsupport.idleMainUntil

/**
 * A photo-wall report: the photo step lists the reported user's photos (the first chosen), Submit is disabled with none
 * chosen, and the chosen photos go on to the reason step and reach the server as a photo-wall report.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SelectReportPhotoFragmentTest {

    @After
    fun tearDown() {
        UserProtectCalls.reports.clear()
        StandInSignIn.stop()
    }

    @Test
    fun theChosenPhotosReachTheServerAfterTheReasonStep() {
        val me = StandInSignIn.start()
        val photos = listOf("https://resource.domain-six.example/wall/1.png", "https://resource.domain-six.example/wall/2.png")
        val reported = OtherUser()
        // The user updates its own profile. 200 is the status the call must return before the wall
        // counts as stored. The wall is sent as a JSON array of URLs.
        assertEquals(200, reported.call("USER_UPDATE_INFO", "photoWall" to Gson().toJson(photos)))
        val activity = openReportScreen(reported.uid)
        val fragments = activity.supportFragmentManager

        reportTypeRow(fragments.findFragmentByTag("select_report_type")!!.requireView(), activity.getString(R.string.user_protect_user_protect_photo)).performClick()
        idleMainUntil { fragments.findFragmentByTag("select_report_photo")?.view != null }
        val step = fragments.findFragmentByTag("select_report_photo")!!.requireView()
        val list = step.findViewById<RecyclerView>(com.lanlatix.weparty.R.id.rv_choice)
        val submit = step.findViewById<Button>(R.id.submit_button)
        // One row per photo on the wall.
        idleMainUntil { list.adapter?.itemCount == 2 }
        // no frame lays the step out here: the list is laid out by hand, as in the other list tests
        fun tick(i: Int) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.getChildAt(i).performClick()
        }
        // The first photo is chosen when the step opens, so this tap unchooses it and none is
        // left.
        tick(0)
        // Submit is disabled whenever no photo is chosen.
        assertFalse(submit.isEnabled)
        // Chooses the first photo again; the next tap adds the second, so both are chosen.
        tick(0)
        tick(1)
        // The chosen photos are handed on to the reason step rather than sent from here.
        submit.performClick()
        idleMainUntil { fragments.findFragmentByTag("select_report_reason")?.view != null }
        fragments.findFragmentByTag("select_report_reason")!!.requireView().findViewById<Button>(R.id.submit_button).performClick()
        // Waits for both the report and the toast, since the toast follows the server's answer.
        idleMainUntil { UserProtectCalls.reports.isNotEmpty() && ShadowToast.getLatestToast() != null }

        val report = UserProtectCalls.reports.single()
        assertEquals(me.uid, report["reporter"])
        assertEquals(reported.uid, report["reportedUid"])
        assertEquals(ReportType.PROFILE_PHOTO.value, report["reportType"])
        // The pictures field is a JSON string array, and it must hold the wall's URLs in their
        // original order.
        assertEquals(photos, Gson().fromJson(report["pictures"] as String, Array<String>::class.java).toList())
        assertEquals(activity.getString(R.string.user_protect_report_success), ShadowToast.getTextOfLatestToast())
    }
}
