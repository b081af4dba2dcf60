/*
 * Puts the mic seat grid and the bottom bar in one activity, for a room owned by a new account.
 * The signed-in user then taps the empty seat MIC_4 to sit there. The bar's items are fetched
 * through getOperateItemById, and the mic item is null until the user sits. The test taps the mic
 * item, then waits for both the device controller and the seat's info to report the user muted.
 */
package com.lanlatix.weparty.room.operate

import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.micseat.MicSeatFragment
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

/**
 * The room's bottom bar: its mic and emoji buttons show once the user is on a seat; the mic button mutes his mic, the
 * server tells the room and his seat shows him muted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomBottomOperateFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun micButtonOnASeatMutesTheUsersMicForTheRoom() {
        val me = StandInSignIn.start()
        // The owner is a fresh account, so the signed-in user joins as a plain member.
        val room = LocalServer.state.newRoom(LocalServer.state.newAccount().uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val seats = MicSeatFragment()
        val bottom = RoomBottomOperateFragment()
        // Both fragments go into android.R.id.content in one commitNow, so they are created
        // together.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, seats).add(android.R.id.content, bottom).commitNow()
        // A lambda, because the item must be looked up again after the user sits.
        val micButton = { bottom.getOperateItemById(RoomBottomOperateFragment.OPERATE_BTN_MIC) }
        val seat = { seats.getSeatViewByIndex(MicIndex.MIC_4.index) }
        idleMainUntil { seat()?.micSeatInfo != null }
        // Before sitting, the bar has no mic item.
        assertNull(micButton())

        seat()!!.performClick()
        val device = getRoomService().getDeviceController()
        // The mic must start unmuted, so that the later tap proves a mute rather than finding one.
        idleMainUntil { seat()!!.micSeatInfo!!.uid == me.uid && micButton() != null && !device.isMicMuted() }
        assertFalse(device.isMicMuted())
        // The emoji item appears together with the mic item once seated.
        assertNotNull(bottom.getOperateItemById(RoomBottomOperateFragment.OPERATE_BTN_EMOJI))
        micButton()!!.performClick()

        // Waits for both the device's own mute state and the seat's userMute flag.
        idleMainUntil { device.isMicMuted() && seat()!!.micSeatInfo!!.userMute }
        assertTrue(device.isMicMuted())
        assertEquals(true, seat()!!.micSeatInfo!!.userMute)
    }
}
