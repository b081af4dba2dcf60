/*
 * Creates a room owned by one HTTP user, has a second HTTP user named Bob join it, then joins it
 * as the signed-in user through the room service. The detail sheet is then shown. The test waits
 * until the sheet shows the room's name, an online count of two and a member row holding Bob. The
 * owner never joins, so the two online are Bob and the signed-in user.
 */
package com.lanlatix.weparty.room.attr.info

import android.view.View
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The room's detail sheet shows the room's name and the members the server has in it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomDetailInfoFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun showsTheRoomAndItsMembers() {
        StandInSignIn.start()
        val owner = OtherUser()
        val room = LocalServer.state.newRoom(owner.uid).apply { name = "Friday party" }
        val guest = OtherUser().apply { account.name = "Bob" }
        // ROOM_JOIN's reply code must be 200; the guest joins before the signed-in user, so the
        // count the join brings back includes him.
        assertEquals(200, guest.call("ROOM_JOIN", "roomId" to room.roomId))
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = RoomDetailInfoFragment()
        sheet.show(activity.supportFragmentManager)
        idleMainUntil { sheet.view != null }
        val root = sheet.requireView()
        // Scoped to the layout_room_info view, so the room_name view inside that block is the one
        // read.
        val roomName = { root.findViewById<View>(R.id.layout_room_info).findViewById<TextView>(R.id.room_name).text.toString() }
        // The expected text is built from the same format string with 2, so the check does not
        // depend on its wording.
        val count = activity.getString(R.string.room_online_member_count, 2)
        val members = root.findViewById<RecyclerView>(R.id.rv_members)
        // The name, the count and the rows may arrive at different times, so all three are awaited
        // together; rowWithText also lays out the list when its rows are not all there.
        idleMainUntil {
            roomName() == "Friday party" && root.findViewById<TextView>(R.id.tv_online_count).text.toString() == count &&
                members.rowWithText("Bob") != null
        }
        assertEquals("Friday party", roomName())
        assertEquals(count, root.findViewById<TextView>(R.id.tv_online_count).text.toString())
        assertNotNull(members.rowWithText("Bob"))
    }
}
