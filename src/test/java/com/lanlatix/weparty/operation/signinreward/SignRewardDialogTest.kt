package com.lanlatix.weparty.operation.signinreward

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.operation.signinreward.dialog.SignRewardDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.OperationCalls
import testsupport.idleMainUntil

/** The sign-in dialog shows the server's days; signing in signs today's day on the server and shows its reward. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SignRewardDialogTest {

    @After
    fun tearDown() {
        // signInRewards is held on a shared object, so it is emptied here to keep the three seeded
        // days out of later tests.
        OperationCalls.signInRewards.clear()
        StandInSignIn.stop()
    }

    @Test
    fun signsTodayIn() {
        // Three days in order; with no earlier sign-ins the first, "10 coins", is the reward the
        // text assertion below expects today's sign-in to show.
        OperationCalls.signInRewards.addAll(listOf(
            OperationCalls.SignInReward("", "10 coins"),
            OperationCalls.SignInReward("", "20 coins"),
            OperationCalls.SignInReward("", "a frame")
        ))
        val account = StandInSignIn.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SignRewardDialog()
        dialog.show(host.supportFragmentManager, "sign")

        // The list fills after the dialog is shown, so this idles the main looper until the
        // adapter holds all three days; the null-safe calls let the check run while the view is
        // still being built.
        idleMainUntil { dialog.view?.findViewById<RecyclerView>(R.id.rv_rewards)?.adapter?.itemCount == 3 }
        assertEquals(3, dialog.requireView().findViewById<RecyclerView>(R.id.rv_rewards).adapter!!.itemCount)

        dialog.requireView().findViewById<View>(R.id.btn_sign_in).performClick()
        // Signing in goes through the server, so the test waits for the reward panel to become
        // visible before reading it.
        idleMainUntil { dialog.requireView().findViewById<View>(R.id.reward_container).visibility == View.VISIBLE }
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.sign_in_layout).visibility)
        assertEquals("You got 10 coins", dialog.requireView().findViewById<View>(R.id.reward_container).findViewById<TextView>(R.id.tv_reward_desc).text.toString())
        // signIns is keyed by the account's uid; the !! fails the test if the server recorded no
        // sign-in for that account.
        assertEquals(1, OperationCalls.signIns[account.uid]!!.signedDays)
    }
}
