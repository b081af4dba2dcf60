/*
 * Signs in, seeds a pending invite from a new account named Lin to the signed-in user, and opens
 * the invite dialog as the invitee, with the treasure and both uids in its arguments. It waits
 * until the title names Lin and clicks Accept. It then waits for exactly one reply in
 * TreasureCalls and checks that reply's box id, inviter and status. The invite list and the reply
 * list are shared objects, cleared in tearDown along with the sign-in.
 */
package com.lanlatix.weparty.brilelio

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.brilelio.data.BrileLioData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.GuardTreasureCalls
import stubs.server.LocalServer
import stubs.server.TreasureCalls
import testsupport.idleMainUntil

/** The invitee's treasure invite card names the inviter; Accept answers the invite on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BrileLioInviteDialogTest {

    @After
    fun tearDown() {
        // Both lists outlive the test; a leftover reply would make the single() check fail in a
        // later run.
        GuardTreasureCalls.invites.clear()
        TreasureCalls.replies.clear()
        StandInSignIn.stop()
    }

    @Test
    fun namesTheInviter_acceptAnswersTheInvite() {
        val me = StandInSignIn.start()
        val partner = LocalServer.state.newAccount().apply { name = "Lin" }
        // Box id 42L is used here, in the treasure below and in the expected reply, so the three
        // must agree for the reply check to hold.
        GuardTreasureCalls.invites.add(GuardTreasureCalls.Invite(42L, partner.uid, me.uid, System.currentTimeMillis()))
        val treasure = BrileLioData(0L, 42L, 1, 0, mutableListOf(), 0, 0L, partner.uid, 0L, 0L, 3600L, 0L)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = Router.getFragment("/brileLioInvite") as BaseDialogFragment
        dialog.arguments = Bundle().apply {
            putParcelable("extra_guard_treasure", treasure)
            putLong("extra_inviter_uid", partner.uid)
            putLong("extra_invitee_uid", me.uid)
            // false opens the dialog for the invitee, the side this test answers from.
            putBoolean("extra_is_inviter", false)
        }
        dialog.show(activity.supportFragmentManager, "brileLioInvite")

        val title = { dialog.view?.findViewById<TextView>(R.id.tv_invite_title)?.text?.toString().orEmpty() }
        idleMainUntil { title().contains("Lin") }
        assertEquals(true, title().contains("Lin"))
        dialog.requireView().findViewById<TextView>(R.id.tv_invite_accept).performClick()

        idleMainUntil { TreasureCalls.replies.isNotEmpty() }
        // single() fails on zero replies and on more than one, so a duplicate accept also fails
        // the test.
        val reply = TreasureCalls.replies.single()
        assertEquals(Triple(42L, partner.uid, TreasureCalls.ACCEPT), Triple(reply.boxId, reply.inviter, reply.status))
    }
}
