/*
 * Opens ReportActivity directly with only the reported uid and taps the "IM chat" type. The test
 * then checks that the chat step is shown under the tag select_report_chat and is bound to that
 * user. With no conversation loaded, the step's next button must be GONE.
 */
package com.lanlatix.weparty.userprotect.report

import android.content.Intent
import android.view.View
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.userprotect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The report screen's "IM chat" type opens the chat step for the reported user; with no conversation loaded its next button stays hidden. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SelectReportChatFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun theImChatTypeOpensTheChatStep() {
        StandInSignIn.start()
        val reported = LocalServer.state.newAccount()
        // Built by hand with just extra_uid, unlike openReportScreen, which goes through
        // openReportPage.
        val intent = Intent(RuntimeEnvironment.getApplication(), ReportActivity::class.java).putExtra("extra_uid", reported.uid)
        val activity = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        val fragments = activity.supportFragmentManager
        // Waits for the type step, which is added after the activity's setup.
        idleMainUntil { fragments.findFragmentByTag("select_report_type")?.view != null }

        reportTypeRow(fragments.findFragmentByTag("select_report_type")!!.requireView(), activity.getString(R.string.user_protect_im_chat)).performClick()
        idleMainUntil { fragments.findFragmentByTag("select_report_chat")?.view != null }

        val chat = fragments.findFragmentByTag("select_report_chat") as SelectReportChatFragment
        // The chat step must be bound to the uid passed in the intent.
        assertEquals(reported.uid, chat.uid)
        // Must be GONE, not just hidden, since nothing is loaded to choose from.
        assertEquals(View.GONE, chat.requireView().findViewById<View>(R.id.btn_next).visibility)
    }
}
