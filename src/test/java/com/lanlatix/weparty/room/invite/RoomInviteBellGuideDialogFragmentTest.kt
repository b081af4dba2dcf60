package com.lanlatix.weparty.room.invite

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.idleMainUntil

/**
 * The invite-bell guide in the program: it opens with a sample headline of the bell ("... is inviting you to the
 * room") under a gradient title, and its close button dismisses it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomInviteBellGuideDialogFragmentTest {

    @Test
    fun showsTheSampleHeadline_andClosesOnClose() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = RoomInviteBellGuideDialogFragment()
        dialog.show(activity.supportFragmentManager)
        idleMainUntil { dialog.view != null }

        val view = dialog.requireView()
        val message = view.findViewById<TextView>(R.id.tv_message).text.toString()
        assertTrue(message, message.endsWith("is inviting you to the room"))
        assertNotNull(view.findViewById<TextView>(R.id.title_tv).paint.shader)

        view.findViewById<android.view.View>(R.id.close_btn).performClick()
        idleMainUntil { activity.supportFragmentManager.fragments.none { it === dialog } }
    }
}
