package com.lanlatix.weparty.userprotect

import android.content.Intent
import android.view.View
import com.lanlatix.frame.commonui.widget.CommonTopBar
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.userprotect.data.ReportType
import com.lanlatix.weparty.profile.userprofile.UserProfileActivity
import com.lanlatix.weparty.userprotect.report.SelectReportReasonNewFragment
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

/** Another user's profile: its "more" button offers the report, which opens the report dialog for that user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class UserProtectServiceImplTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun theProfileReportButtonOpensTheReportDialog() {
        StandInSignIn.start()
        val other = LocalServer.state.newAccount()
        val intent = Intent(RuntimeEnvironment.getApplication(), UserProfileActivity::class.java).putExtra("extra_uid", other.uid)
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        val fragments = activity.supportFragmentManager

        activity.findViewById<CommonTopBar>(R.id.title_bar).getRightView().performClick()
        idleMainUntil { fragments.findFragmentByTag("ProfileMoreActionDialog")?.view?.findViewById<View>(R.id.key_user_protect_report) != null }
        fragments.findFragmentByTag("ProfileMoreActionDialog")!!.requireView().findViewById<View>(R.id.key_user_protect_report).performClick()
        idleMainUntil { fragments.fragments.any { it is SelectReportReasonNewFragment } }

        val args = fragments.fragments.first { it is SelectReportReasonNewFragment }.requireArguments()
        assertEquals(other.uid, args.getLong("extra_uid"))
        assertEquals(ReportType.USER_INFO, args.getSerializable("extra_report_type"))
    }
}
