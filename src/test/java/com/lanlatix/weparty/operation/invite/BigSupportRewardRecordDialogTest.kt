/*
 * Checks that on the big-supporter tab, tapping the detail text opens BigSupportRewardRecordDialog
 * as a child of BigSupportInviteFragment, and that its list shows the invitee recorded on the
 * server. The user is made a big supporter and given one invitee with uid 9002 before
 * InviteRewardActivity is opened on tab 1. tearDown clears both server lists and signs out.
 */
package com.lanlatix.weparty.operation.invite

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.InviteCalls
import stubs.server.MeTabCalls
import testsupport.idleMainUntil

/** The big-supporter page's reward "details" opens the record dialog, which lists the users the server says were invited. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BigSupportRewardRecordDialogTest {

    @After
    fun tearDown() {
        MeTabCalls.bigSupportInviteUsers.clear()
        InviteCalls.invitees.clear()
        StandInSignIn.stop()
    }

    @Test
    fun listsTheInvitedUsers() {
        val me = StandInSignIn.start()
        MeTabCalls.bigSupportInviteUsers.add(me.uid)
        InviteCalls.invite(me.uid, InviteCalls.Invitee(9002L, "Lea", "", 1L))

        val intent = Intent(RuntimeEnvironment.getApplication(), Router.getRouteClass("/operation/inviteReward"))
            .putExtra("extra_tab", 1)
        val screen = Robolectric.buildActivity(InviteRewardActivity::class.java, intent).setup().get()
        idleMainUntil { screen.supportFragmentManager.fragments.any { it is BigSupportInviteFragment && it.view != null } }
        val page = screen.supportFragmentManager.fragments.first { it is BigSupportInviteFragment } as BigSupportInviteFragment
        // Waiting for Invited 0/1 means the page has the invite data before detail is tapped.
        idleMainUntil { page.requireView().findViewById<TextView>(R.id.record_count).text.toString() == "Invited 0/1" }

        page.requireView().findViewById<TextView>(R.id.detail).performClick()
        idleMainUntil { page.childFragmentManager.fragments.any { it is BigSupportRewardRecordDialog && it.view != null } }
        val dialog = page.childFragmentManager.fragments.first { it is BigSupportRewardRecordDialog } as BigSupportRewardRecordDialog
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter is expected to hold two items for the single invitee.
        idleMainUntil { list.adapter!!.itemCount == 2 }
        // list.findViewById returns the first tv_name among the laid-out rows, so the check passes
        // once any row shows the invitee's name.
        idleMainUntil { list.findViewById<TextView>(R.id.tv_name)?.text?.toString() == "Lea" }
        assertEquals("Lea", list.findViewById<TextView>(R.id.tv_name).text.toString())
    }
}
