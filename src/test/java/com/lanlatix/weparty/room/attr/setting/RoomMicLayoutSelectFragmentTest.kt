/*
 * Joins a room the signed-in user owns and adds the mic seat fragment, waiting until seat 1 holds
 * seat data. Seat 12 starts hidden. The layout picker is then shown, and its twelve-seat row is
 * found by its label and clicked. The test waits until seat 12 is visible with empty seat data and
 * the picker has closed.
 */
package com.lanlatix.weparty.room.attr.setting

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.micseat.MicSeatFragment
import com.lanlatix.weparty.room.rowWithText
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.runBlocking
import org.junit.After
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

/** The owner picks the twelve-seat layout: the server takes it, the room shows seats 9 to 12 and the picker closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomMicLayoutSelectFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun twelveSeatLayoutShowsTheExtraSeats() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val seats = MicSeatFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, seats).commitNow()
        // A lambda, so the seat view is looked up again after the layout change.
        val seat12 = { seats.getSeatViewByIndex(MicIndex.MIC_12.index) }
        // Seat 1 having data shows the seats have been bound from the joined room.
        idleMainUntil { seats.getSeatViewByIndex(MicIndex.MIC_1.index)?.micSeatInfo != null }
        assertFalse(seat12()!!.isVisible)

        val picker = RoomMicLayoutSelectFragment()
        picker.show(activity.supportFragmentManager)
        idleMainUntil { picker.view != null }
        val list = picker.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The row's label comes from the string resource, so the match follows whatever that
        // resource holds.
        val twelve = activity.getString(R.string.room_mic_layout_12)
        idleMainUntil { list.rowWithText(twelve) != null }
        list.rowWithText(twelve)!!.performClick()

        // The layout change reaching the seats and the picker's removal are separate, so all three
        // are waited on together.
        idleMainUntil { seat12()!!.isVisible && seat12()!!.micSeatInfo != null && !picker.isAdded }
        assertTrue(seat12()!!.isVisible)
        assertTrue(seat12()!!.micSeatInfo!!.isSeatEmpty())
        assertFalse(picker.isAdded)
    }
}
