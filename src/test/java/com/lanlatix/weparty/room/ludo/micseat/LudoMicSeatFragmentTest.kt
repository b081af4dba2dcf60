/*
 * Joins a room owned by another new account, adds LudoMicSeatFragment, and waits for its
 * LudoDefaultSeatsTemplate child to have a view. Seat MIC_3 must receive seat info, and MIC_8 must
 * have no seat view. Clicking MIC_3 must leave the signed-in user's uid in that seat's info.
 */
package com.lanlatix.weparty.room.ludo.micseat

import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.ludo.micseat.defaults.LudoDefaultSeatsTemplate
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The ludo room's seats: eight seats (the owner's and seven more) show the room's seats, and a member taps a free one to take it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class LudoMicSeatFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun aMemberTakesAFreeSeat() {
        val me = StandInSignIn.start()
        // The room belongs to a separate account, so the signed-in user joins as an ordinary
        // member rather than as the owner.
        val room = LocalServer.state.newRoom(LocalServer.state.newAccount().uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val seats = LudoMicSeatFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, seats).commitNow()
        // singleOrNull gives null both before the template is added and if more than one is
        // present, so the wait goes on in either case. single on the next line then requires
        // exactly one.
        idleMainUntil { seats.childFragmentManager.fragments.filterIsInstance<LudoDefaultSeatsTemplate>().singleOrNull()?.view != null }
        val template = seats.childFragmentManager.fragments.filterIsInstance<LudoDefaultSeatsTemplate>().single()
        // This is a lambda rather than a value, so each check fetches the seat view again instead
        // of holding one instance.
        val seat = { template.getSeatView(MicIndex.MIC_3) }
        idleMainUntil { seat()?.micSeatInfo != null }
        assertNull(template.getSeatView(MicIndex.MIC_8))

        seat()!!.performClick()
        idleMainUntil { seat()?.micSeatInfo?.uid == me.uid }
        assertEquals(me.uid, seat()?.micSeatInfo?.uid)
    }
}
