/*
 * Checks the dialog behind the operation/bigSupportInvite/reward route, given an inviter uid and
 * two reward entries in its arguments. It must show the inviter's name and two reward rows, and
 * its receive button must mark the signed-in user's invitee record as rewarded and close the
 * dialog. The test reads the rewarded flag on the same Invitee object it handed to
 * InviteCalls.invite.
 */
package com.lanlatix.weparty.operation.invite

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
import com.lanlatix.weparty.operation.activity.RewardDetailData
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.InviteCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * The invitee's reward dialog (the room share button's path): the inviter's name, the rewards, and "receive" takes them
 * on the server (the invitee is rewarded in the inviter's records).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BigSupportInviteRewardDialogTest {

    @After
    fun tearDown() {
        InviteCalls.invitees.clear()
        StandInSignIn.stop()
    }

    @Test
    fun showsTheInviterAndTakesTheReward() {
        val me = StandInSignIn.start()
        // A separate account is the inviter; the name set here is what tv_name must show.
        val inviter = LocalServer.state.newAccount().apply { name = "Ines" }
        // the signed-in user came in by Ines's link
        val invitee = InviteCalls.Invitee(me.uid, "Lea", "", 1L)
        InviteCalls.invite(inviter.uid, invitee)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The concrete dialog class is reached only through the router; BaseDialogFragment is all
        // the test needs to set arguments and show it.
        val dialog = Router.getFragment("operation/bigSupportInvite/reward") as BaseDialogFragment
        // Arguments are set before show, so they are in place when the dialog is created and reads
        // them.
        dialog.arguments = Bundle().apply {
            putLong("extra_inviter_uid", inviter.uid)
            // Two RewardDetailData entries with counts 3 and 1; rv_rewards below is expected to
            // hold exactly two rows, one per entry.
            putParcelableArrayList("extra_invite_reward", arrayListOf(RewardDetailData(rewardNum = 3), RewardDetailData(rewardNum = 1)))
        }
        dialog.show(host.supportFragmentManager, "reward")
        idleMainUntil { dialog.view != null }
        val view = dialog.requireView()
        idleMainUntil { view.findViewById<TextView>(R.id.tv_name).text.toString() == "Ines" }
        idleMainUntil { view.findViewById<RecyclerView>(R.id.rv_rewards).adapter!!.itemCount == 2 }

        view.findViewById<TextView>(R.id.btn_get_reward).performClick()
        // Waits both for the server to mark the invitee rewarded and for the dialog to have left
        // the fragment manager.
        idleMainUntil { invitee.rewarded && !dialog.isAdded }
        assertTrue(invitee.rewarded)
    }
}
