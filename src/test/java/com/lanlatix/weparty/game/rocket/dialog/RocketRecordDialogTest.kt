/*
 * Opens the rocket panel from /game/rocket and presses its record button, which shows
 * RocketRecordDialog as a child fragment of the panel. A gift of 120 by me against levels of 100,
 * 200 and 300 fills the first level, so one launch record is expected, with rank 1 and 120 coins.
 * No room is entered here; the record list is found through the panel's childFragmentManager and
 * polled until it has one bound row. tearDown empties the rocket and record maps before ending
 * sign-in.
 */
package com.lanlatix.weparty.game.rocket.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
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
import org.robolectric.annotation.Config
import stubs.server.GamesCalls
import stubs.server.LocalServer
import stubs.server.RocketCalls
import testsupport.idleMainUntil

/** The rocket panel's record button lists the launches the user was rewarded in: rank and coins given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RocketRecordDialogTest {

    @After
    fun tearDown() {
        GamesCalls.rockets.clear()
        RocketCalls.records.clear()
        StandInSignIn.stop()
    }

    @Test
    fun listsMyLaunchRecords() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(LocalServer.state.newAccount().uid)
        GamesCalls.rockets[room.roomId] = GamesCalls.Rocket(listOf(100L, 200L, 300L))
        // my gifts fill level 1 and launch it
        RocketCalls.addGift(room.roomId, me.uid, 120)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val panel = Router.getFragment("/game/rocket") as BaseDialogFragment
        panel.show(host.supportFragmentManager, "RocketPanelDialog")
        idleMainUntil { panel.view != null }
        panel.requireView().findViewById<View>(R.id.record_btn).performClick()

        val records = { panel.childFragmentManager.fragments.filterIsInstance<RocketRecordDialog>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        // The wait also needs a bound row, not just the count, because coins_text exists only once
        // a row has been laid out.
        idleMainUntil { (records()?.adapter?.itemCount ?: 0) == 1 && records()?.findViewById<TextView>(R.id.coins_text) != null }
        // findViewById on the RecyclerView searches its children, so the reads below hit the
        // single row.
        val row = records()!!
        assertEquals("1", row.findViewById<TextView>(R.id.rank_text).text.toString())
        // The whole 120 given is shown, not the 100 the first level needed.
        assertEquals("120", row.findViewById<TextView>(R.id.coins_text).text.toString())
    }
}
