/*
 * Runs three rounds on one empty seat, MIC_2, of a room the signed-in user owns: lock, unlock,
 * then invite. Each round reopens the seat menu through the local openMenu helper and taps a row
 * by its text with the RecyclerView.tap extension. It then waits for the seat's info to show the
 * result. The invite round goes one level deeper, into the invite list hosted by the menu's own
 * child manager. The guest's acceptance is then sent from his side through a LocalServer call
 * before the seat is checked.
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
import com.lanlatix.weparty.room.micseat.invite.SeatInviteFragment
import com.lanlatix.weparty.room.rowWithText
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * The owner's menu of an empty seat: lock and unlock reach the server and the seat shows them; invite lists the room's
 * members (SeatInviteFragment) and the one picked is invited to the seat on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class OwnerEmptySeatOperateFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun ownerLocksAndUnlocksAnEmptySeat_andInvitesAMemberToIt() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        val guest = OtherUser().apply { account.name = "Bob" }
        // The guest joins before me, so he is already a member when the invite list loads.
        assertEquals(200, guest.call("ROOM_JOIN", "roomId" to room.roomId))
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        // runBlocking holds the test until the join returns, so the grid opens on a joined room.
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val seats = MicSeatFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, seats).commitNow()
        // A lambda so each poll reads the current view for MIC_2.
        val seat = { seats.getSeatViewByIndex(MicIndex.MIC_2.index) }
        idleMainUntil { seat()?.micSeatInfo != null }
        // Taken once; every menu opened later is looked up in this template's child manager.
        val template = seats.childFragmentManager.fragments.filterIsInstance<DefaultSeatsTemplate>().single()

        // Taps the seat again on each call, so each round starts from the seat. Returns the first
        // menu fragment whose view exists.
        fun openMenu(): OwnerEmptySeatOperateFragment {
            seat()!!.performClick()
            val menu = { template.childFragmentManager.fragments.filterIsInstance<OwnerEmptySeatOperateFragment>().firstOrNull { it.view != null } }
            idleMainUntil { menu() != null }
            return menu()!!
        }

        // Waits for the row first, since a row that is not there yet would make the !! throw.
        fun RecyclerView.tap(text: String) {
            idleMainUntil { rowWithText(text) != null }
            rowWithText(text)!!.performClick()
        }

        openMenu().requireView().findViewById<RecyclerView>(R.id.recycler_view).tap(activity.getString(R.string.common_lock))
        // Waits on the seat's own info, not on the menu, so the lock is seen as the grid shows it.
        idleMainUntil { seat()!!.micSeatInfo!!.isLock() }
        assertTrue(seat()!!.micSeatInfo!!.isLock())

        // With the seat locked, the same menu is expected to offer common_un_lock.
        openMenu().requireView().findViewById<RecyclerView>(R.id.recycler_view).tap(activity.getString(R.string.common_un_lock))
        idleMainUntil { !seat()!!.micSeatInfo!!.isLock() }
        assertFalse(seat()!!.micSeatInfo!!.isLock())

        val menu = openMenu()
        menu.requireView().findViewById<RecyclerView>(R.id.recycler_view).tap(activity.getString(R.string.common_invite))
        // The invite page is a child of the menu fragment, not of the template.
        val invite = { menu.childFragmentManager.fragments.filterIsInstance<SeatInviteFragment>().firstOrNull { it.view != null } }
        idleMainUntil { invite() != null }
        // Tapping the guest's row sends the invite for MIC_2.
        invite()!!.requireView().findViewById<RecyclerView>(R.id.seat_invite_list).tap("Bob")

        // the guest answers the invite from his app and takes the seat
        val accept = arrayOf("roomId" to room.roomId, "op" to 9L, "micIndex" to MicIndex.MIC_2.index, "uid" to guest.uid)
        // The call runs inside the wait and is retried until it returns 200.
        idleMainUntil { guest.call("ROOM_MIC_OPERATE", *accept) == 200 }
        // The seat shows the guest only after the accept has gone through and the grid has
        // updated.
        idleMainUntil { seat()!!.micSeatInfo!!.uid == guest.uid }
        assertEquals(guest.uid, seat()!!.micSeatInfo!!.uid)
    }
}
