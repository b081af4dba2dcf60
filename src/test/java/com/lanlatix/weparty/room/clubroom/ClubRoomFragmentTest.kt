package com.lanlatix.weparty.room.clubroom

import android.widget.TextView
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.OtherUser
import com.lanlatix.weparty.room.RoomActivity
import com.lanlatix.weparty.room.attr.info.ClubRoomInfoFragment
import com.lanlatix.weparty.room.micseat.ClubMicSeatFragment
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

/**
 * A club room opens as the club screen: its info bar (ClubRoomInfoFragment) names the owner's club and its seats
 * (ClubMicSeatFragment) show the owner on his seat, as the server has them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ClubRoomFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun clubRoomShowsTheOwnersClubAndSeat() {
        // The signed-in user is only a visitor; the owner is a separate account.
        StandInSignIn.start()
        val owner = OtherUser().apply { account.name = "Zoe" }
        val room = LocalServer.state.newRoom(owner.uid).apply { gameMode = 101 }
        assertEquals(200, owner.call("ROOM_JOIN", "roomId" to room.roomId))
        // The owner's own seat call on MicIndex.OWNER, which the seat checks below rely on.
        assertEquals(200, owner.call("ROOM_MIC_OPERATE", "roomId" to room.roomId, "op" to 0L, "micIndex" to MicIndex.OWNER.index))
        // Joins after the owner is seated, so the seat is already taken on the server.
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        // Started without an intent, after the join above.
        val activity = Robolectric.buildActivity(RoomActivity::class.java).setup().get()
        // Skips a ClubRoomFragment whose view is not yet created.
        val club = { activity.supportFragmentManager.fragments.filterIsInstance<ClubRoomFragment>().firstOrNull { it.view != null } }
        idleMainUntil { club() != null }
        val children = club()!!.childFragmentManager.fragments
        // single() fails if there are no such children or more than one.
        val info = children.filterIsInstance<ClubRoomInfoFragment>().single()
        val seats = children.filterIsInstance<ClubMicSeatFragment>().single()

        // The expected name is the club_room_name format filled with the owner's name, so the
        // check follows the string resource.
        val clubName = activity.getString(R.string.club_room_name, "Zoe")
        val shownName = { info.view?.findViewById<TextView>(R.id.room_name)?.text?.toString() }
        val ownerSeat = { seats.getSeatViewByIndex(MicIndex.OWNER.index) }
        val seatName = { ownerSeat()?.findViewById<TextView>(R.id.id_mic_seat_name_decor)?.text?.toString() }
        // All three checks sit in one condition, because the name and the seat may arrive in
        // either order.
        idleMainUntil { shownName() == clubName && ownerSeat()?.micSeatInfo?.uid == owner.uid && seatName() == "Zoe" }
        assertEquals(clubName, shownName())
        assertEquals(owner.uid, ownerSeat()!!.micSeatInfo!!.uid)
        assertEquals("Zoe", seatName())
    }
}
