/*
 * Opens the full RoomActivity on a room that another account owns and the signed-in user has
 * joined. It sends a back key and picks leave in the close tip. Membership is read from
 * LocalServer's room, so a drop from two members to one shows the leave reached the server.
 * isFinishing shows the screen closed.
 */
package com.lanlatix.weparty.room.minimize.dialog

import android.view.KeyEvent
import android.view.View
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.OtherUser
import com.lanlatix.weparty.room.RoomActivity
import com.lanlatix.weparty.room.chatroom.ChatRoomFragment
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

/** Back in the room screen asks before closing; "leave" leaves the room on the server and closes the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomCloseTipDialogTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun leaveLeavesTheRoomOnTheServer() {
        StandInSignIn.start()
        // Another account owns and stays in the room, so the member count can drop from 2 to 1
        // instead of to 0.
        val owner = OtherUser()
        val room = LocalServer.state.newRoom(owner.uid)
        assertEquals(200, owner.call("ROOM_JOIN", "roomId" to room.roomId))
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        // Both members must be counted first; otherwise a count of 1 later would not prove a
        // leave.
        idleMainUntil { room.memberCount == 2 }

        val activity = Robolectric.buildActivity(RoomActivity::class.java).setup().get()
        // Waits for the chat room view, so the back key reaches a fully built screen.
        idleMainUntil { activity.supportFragmentManager.fragments.any { it is ChatRoomFragment && it.view != null } }
        // onKeyDown is called directly with a back key instead of going through key dispatch.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        val tip = { activity.supportFragmentManager.fragments.filterIsInstance<RoomCloseTipDialog>().firstOrNull { it.view != null } }
        idleMainUntil { tip() != null }
        tip()!!.requireView().findViewById<View>(R.id.btn_leave).performClick()

        // Both conditions are awaited together, because the server count and the finishing screen
        // can settle in either order.
        idleMainUntil { room.memberCount == 1 && activity.isFinishing }
        assertEquals(1, room.memberCount)
        assertTrue(activity.isFinishing)
    }
}
