/*
 * Makes the signed-in user an admin of another account's room through a LocalServer call, then
 * drives the mic seat grid. Tapping an empty seat must open the admin menu inside the seat
 * template's child manager. The menu's open row must then put the user on that seat. Each lookup
 * is a lambda so every wait re-reads the current seat view and menu.
 */
package com.lanlatix.weparty.room.micseat.operate

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.OtherUser
import com.lanlatix.weparty.room.micseat.MicSeatFragment
import com.lanlatix.weparty.room.micseat.defaults.DefaultSeatsTemplate
import com.lanlatix.weparty.room.rowWithText
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The menu of an empty seat for an admin made so inside the room: "open" puts the admin on the seat on the server, and the seat shows him. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class AdminEmptySeatOperationFragmentTest {

    /**
     * Stops sign-in after every test, failed or not.
     */
    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun adminOpensAnEmptySeatForHimself() {
        val me = StandInSignIn.start()
        val owner = OtherUser()
        // The room belongs to another account, so the user's rights come only from the admin grant
        // below, not from ownership.
        val room = LocalServer.state.newRoom(owner.uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        // made an admin inside the room: the room learns it from the server's push
        assertEquals(200, owner.call("room/admin", "roomId" to room.roomId, "uid" to me.uid, "add" to "true"))
        // The test expects the admin menu, so the grant must reach this client before the seat is
        // tapped.
        idleMainUntil { getRoomService().roomInfo?.adminList?.contains(me.uid) == true }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val seats = MicSeatFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, seats).commitNow()
        val seat = { seats.getSeatViewByIndex(MicIndex.MIC_3.index) }
        // Waits until the seat view is bound to seat data before tapping it.
        idleMainUntil { seat()?.micSeatInfo != null }
        seat()!!.performClick()

        // single() fails if the grid holds no template or more than one.
        val template = seats.childFragmentManager.fragments.filterIsInstance<DefaultSeatsTemplate>().single()
        // Requiring view != null skips a menu fragment that is added but not yet created.
        val menu = { template.childFragmentManager.fragments.filterIsInstance<AdminEmptySeatOperationFragment>().firstOrNull { it.view != null } }
        idleMainUntil { menu() != null }
        val list = menu()!!.requireView().findViewById<RecyclerView>(R.id.rv_operate)
        val open = activity.getString(R.string.room_seat_operate_open)
        // Rows are matched by the localized open string, so the test follows the app's resources.
        idleMainUntil { list.rowWithText(open) != null }
        list.rowWithText(open)!!.performClick()

        // Passes only once MIC_3's seat info carries me.uid, which the server sets in reply to
        // open.
        idleMainUntil { seat()!!.micSeatInfo!!.uid == me.uid }
        assertEquals(me.uid, seat()!!.micSeatInfo!!.uid)
    }
}
