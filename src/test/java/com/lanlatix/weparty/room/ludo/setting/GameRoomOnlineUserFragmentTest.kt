/*
 * Joins a room the user owns, then has an OtherUser named Bob join with a ROOM_JOIN call that must
 * return 200, and adds GameRoomOnlineUserFragment with commitNow. The page must show the count
 * string for 2 and a row with Bob's name. Clicking that row's kick_out_button must remove Bob's
 * uid from the room's members in RoomCalls.
 */
package com.lanlatix.weparty.room.ludo.setting

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.OtherUser
import com.lanlatix.weparty.room.rowWithText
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
import stubs.server.RoomCalls
import testsupport.idleMainUntil

/** The game room's online page lists the server's members; the owner kicks one out and the server drops him. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GameRoomOnlineUserFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun listsTheMembersAndKicksOneOut() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        val guest = OtherUser().apply { account.name = "Bob" }
        // Bob joins through a server call and not through this client, so the page can learn of
        // him only from what the server returns.
        assertEquals(200, guest.call("ROOM_JOIN", "roomId" to room.roomId))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = GameRoomOnlineUserFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val count = page.requireView().findViewById<TextView>(R.id.member_count)
        val members = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Two members: the signed-in owner and Bob. The expected text comes from the same string
        // resource, formatted with 2.
        val two = activity.getString(R.string.room_online_member_count, 2)
        // The count and Bob's row are waited for together, because the next step clicks a button
        // inside that row.
        idleMainUntil { count.text.toString() == two && members.rowWithText("Bob") != null }
        assertEquals(two, count.text.toString())

        // rowWithText picks the row by its text, so the kick button clicked is the one in Bob's
        // row wherever that row sits in the list.
        members.rowWithText("Bob")!!.findViewById<android.view.View>(R.id.kick_out_button).performClick()
        idleMainUntil { guest.uid !in RoomCalls.membersOf(room.roomId) }
        assertFalse(guest.uid in RoomCalls.membersOf(room.roomId))
    }
}
