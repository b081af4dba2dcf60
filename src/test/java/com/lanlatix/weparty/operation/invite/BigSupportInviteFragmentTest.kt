/*
 * Checks that a user on MeTabCalls.bigSupportInviteUsers, opening InviteRewardActivity with
 * extra_tab 1, lands on pager page 1 with BigSupportInviteFragment. The page's title must use the
 * account's name, and its record count must reflect one invitee recorded on the server. tearDown
 * empties both server lists and signs out, so the next test starts without these records.
 */
package com.lanlatix.weparty.operation.invite

import android.content.Intent
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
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

/**
 * A big supporter opens the invite screen on its second tab (route /operation/inviteReward, extra_tab 1): the page
 * shows the user's invitation card and counts the users the server says were invited.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BigSupportInviteFragmentTest {

    @After
    fun tearDown() {
        MeTabCalls.bigSupportInviteUsers.clear()
        InviteCalls.invitees.clear()
        StandInSignIn.stop()
    }

    @Test
    fun showsTheInvitationCardAndTheInvitedCount() {
        val me = StandInSignIn.start()
        // Set on the account before the screen opens, because the title asserted below is built
        // from this name.
        me.name = "Mira"
        MeTabCalls.bigSupportInviteUsers.add(me.uid)
        // One invitee with uid 9001 under the signed-in user; with this single invitee, the count
        // text expected below is Invited 0/1.
        InviteCalls.invite(me.uid, InviteCalls.Invitee(9001L, "Lea", "", 1L))

        val intent = Intent(RuntimeEnvironment.getApplication(), Router.getRouteClass("/operation/inviteReward"))
            .putExtra("extra_tab", 1)
        val screen = Robolectric.buildActivity(InviteRewardActivity::class.java, intent).setup().get()
        // The fragment and its view can appear only after further main-thread work, so the test
        // polls until both exist before reading the pager and the page.
        idleMainUntil { screen.supportFragmentManager.fragments.any { it is BigSupportInviteFragment && it.view != null } }
        assertEquals(1, screen.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        val page = screen.supportFragmentManager.fragments.first { it is BigSupportInviteFragment }.requireView()

        // Each text is polled on its own, so the order in which title and count fill in does not
        // matter.
        idleMainUntil { page.findViewById<TextView>(R.id.title_text).text.toString() == "Mira invites you to the room" }
        idleMainUntil { page.findViewById<TextView>(R.id.record_count).text.toString() == "Invited 0/1" }
    }
}
