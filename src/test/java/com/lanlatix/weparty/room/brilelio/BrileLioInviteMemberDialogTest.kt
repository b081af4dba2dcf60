package com.lanlatix.weparty.room.brilelio

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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
import testsupport.idleMainUntil

/** The treasure's invite list shows the user's couple; Invite sends the invite for the treasure. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BrileLioInviteMemberDialogTest {

    @After
    fun tearDown() {
        GuardTreasureCalls.relations.clear()
        GuardTreasureCalls.invites.clear()
        StandInSignIn.stop()
    }

    @Test
    fun listsTheCouple_inviteIsSent() {
        val me = StandInSignIn.start()
        // The name is how the row is recognised below.
        val partner = LocalServer.state.newAccount().apply { name = "Lin" }
        GuardTreasureCalls.relate(me.uid, partner.uid, couple = true)
        // Built positionally. Only 42 is checked later, as the invite's boxId.
        val treasure = BrileLioData(0L, 42L, 1, 0, mutableListOf(), 0, 0L, me.uid, 0L, 0L, 0L, 0L)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The router makes the dialog from its path; the cast expects a BaseDialogFragment.
        val dialog = Router.getFragment("/brileLioInviteMember") as BaseDialogFragment
        // Arguments are set before show(), while the fragment is not yet attached.
        dialog.arguments = Bundle().apply { putParcelable("extra_guard_treasure", treasure) }
        dialog.show(activity.supportFragmentManager, "brileLioInviteMember")

        // A lambda, because the dialog's view stays null until it is created.
        val list = { dialog.view?.findViewById<RecyclerView>(R.id.rv_members) }
        // Waits until position 0 is laid out and bound with the partner's name.
        idleMainUntil { list()?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_name)?.text?.toString() == "Lin" }
        // Clicks Invite on that same first row.
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.btn_invite).performClick()

        idleMainUntil { GuardTreasureCalls.invites.isNotEmpty() }
        val invite = GuardTreasureCalls.invites.single()
        // The invite must carry treasure 42 and the partner as invitee.
        assertEquals(42L to partner.uid, invite.boxId to invite.invitee)
    }
}
