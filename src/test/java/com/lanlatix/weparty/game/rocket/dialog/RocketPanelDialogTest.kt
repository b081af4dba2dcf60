/*
 * Shows the room's rocket panel, got from the router at /game/rocket, and checks its energy text
 * and top sender. A rocket with levels of 100, 200 and 300 is set for the room and a gift of 40
 * from Bo is added through RocketCalls. The room is entered by navigating to /room with
 * EnterRoomInfo, and the panel is shown only once RoomManager reports that room as current. Both
 * displayed values are read through lambdas so every poll looks them up again in the panel's view.
 */
package com.lanlatix.weparty.game.rocket.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.data.EnterRoomInfo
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

/** The room's rocket panel shows how far the gifts sent in the room filled the rocket, and the top sender. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RocketPanelDialogTest {

    @After
    fun tearDown() {
        // Both maps outlive a single test, so they are emptied before sign-in ends.
        GamesCalls.rockets.clear()
        RocketCalls.records.clear()
        StandInSignIn.stop()
    }

    @Test
    fun showsTheRoomsRocketEnergyAndTopSender() {
        StandInSignIn.start()
        val sender = LocalServer.state.newAccount().apply { name = "Bo" }
        val room = LocalServer.state.newRoom(LocalServer.state.newAccount().uid)
        GamesCalls.rockets[room.roomId] = GamesCalls.Rocket(listOf(100L, 200L, 300L))
        // 40 against the first level's 100 is the 40% expected below.
        RocketCalls.addGift(room.roomId, sender.uid, 40)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/room").putParcelableExtra("extra_enter_room_info", EnterRoomInfo(room.roomId, "test")).navigate()
        idleMainUntil { RoomManager.getCurrentRoomId() == room.roomId }
        // as the room's rocket entry opens it
        val panel = Router.getFragment("/game/rocket") as BaseDialogFragment
        panel.show(host.supportFragmentManager, "RocketPanelDialog")

        val energy = { panel.view?.findViewById<TextView>(R.id.energy_percent_text)?.text?.toString() }
        val top1 = { panel.view?.findViewById<View>(R.id.v_top_1)?.findViewById<TextView>(R.id.name_tv)?.text?.toString() }
        // The energy text and the top sender are waited on together, so neither assertion runs
        // before both are shown.
        idleMainUntil { energy() == "40%" && top1() == "Bo" }
        assertEquals("40%", energy())
        assertEquals("Bo", top1())
    }
}
