/*
 * Calls WPJoinController.joinRoom on a room service whose supplier's media and stat members throw,
 * as do its attr, member and seat controllers, so any path that reached them would fail the test.
 * Each test sets the controller's state directly before joining room 7. The first sets
 * cachedRoomId for a join under way; the second sets roomInfo with ROOM_IN for a room already
 * joined. Each then checks the result and that the state is unchanged.
 */
package com.lanlatix.frame.room.controller.impl

import android.content.Context
import app.common.Result2
import com.lanlatix.frame.media.MediaFacade
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.frame.room.data.RoomInfo
import com.lanlatix.frame.room.data.RoomSameJoiningError
import com.lanlatix.frame.room.data.RoomState
import com.lanlatix.frame.room.service.impl.BaseRoomService
import com.lanlatix.weparty.room.sdk.controller.impl.WPDeviceController
import com.lanlatix.weparty.room.sdk.controller.impl.WPJoinController
import controller.AttrController
import controller.MemberController
import controller.SeatController
import kotlinx.coroutines.runBlocking
import listener.AttrListener
import listener.MemberListener
import listener.SeatListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import supplier.StatReporter
import supplier.Supplier

/**
 * The join flow's rules before it asks the server: a second join of the room being joined is refused, and a join of
 * the room the user is in answers at once, without leaving it.
 */
@RunWith(RobolectricTestRunner::class)
class JoinRoomFlowTest {

    /** A room service whose joins stop before any server call (the other controllers are not reached). */
    private class Service : BaseRoomService(object : Supplier {
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
        /**
         * Fixed uid 100 for the current user.
         */
        override fun getUid(): Long = 100L
        override fun getMediaService(): MediaFacade = throw UnsupportedOperationException()
        override fun getStatReporter(): StatReporter = throw UnsupportedOperationException()
    }) {
        // Held in a field so the tests change and read the same controller that getJoinController
        // returns.
        val join = WPJoinController(this)
        override fun getJoinController() = join
        override fun getAttrController(): AttrController<AttrListener> = throw UnsupportedOperationException()
        override fun getMemberController(): MemberController<MemberListener> = throw UnsupportedOperationException()
        override fun getSeatController(): SeatController<SeatListener> = throw UnsupportedOperationException()
        // Unlike join, a new device controller is built on every call.
        override fun getDeviceController() = WPDeviceController(this)
    }

    @Test
    fun secondJoinOfTheRoomBeingJoinedIsRefused() {
        val join = Service().join
        // Marks a join of room 7 as under way.
        join.cachedRoomId = 7L

        val result = runBlocking { join.joinRoom(JoinRoomRequest(7L, "test")) }

        assertTrue((result as Result2.Failure).error is RoomSameJoiningError)
        // The refused join leaves the pending room id as it was.
        assertEquals(7L, join.cachedRoomId)
    }

    @Test
    fun joinOfTheJoinedRoomAnswersAtOnce() {
        val join = Service().join
        // Room 7 with owner 1, set together with ROOM_IN to put the user in room 7.
        join.roomInfo = RoomInfo(roomId = 7L, ownerUid = 1L)
        join.roomState = RoomState.ROOM_IN

        val result = runBlocking { join.joinRoom(JoinRoomRequest(7L, "test")) }

        assertTrue(result is Result2.Success)
        // roomId still answers 7 and the state stays ROOM_IN, so the room was not left.
        assertEquals(7L, join.roomId)
        assertEquals(RoomState.ROOM_IN, join.roomState)
    }
}
