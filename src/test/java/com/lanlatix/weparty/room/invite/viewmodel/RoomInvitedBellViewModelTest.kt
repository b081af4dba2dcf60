/*
 * Signs in, creates a room owned by that user in LocalServer's state and joins it through the room
 * service's join controller. It then asks a newly made RoomInvitedBellViewModel whether the
 * current room is new. The view model is built only after the join has succeeded, so the check
 * runs against a room the client has already joined.
 */
package com.lanlatix.weparty.room.invite.viewmodel

import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer

/** The invite bell knows a joined room the server calls new (the bell guide is shown for new rooms only). */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomInvitedBellViewModelTest {

    /**
     * Stops the sign-in started in the test, so the next test begins with no signed-in user.
     */
    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun aJoinedNewRoomIsNew() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        // runBlocking makes the suspending join finish before the assertion, so a failed join
        // stops the test here rather than at the view model check.
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        assertTrue(RoomInvitedBellViewModel().isCurrentRoomNew())
    }
}
