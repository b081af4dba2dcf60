package com.lanlatix.weparty.room

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.attr.info.RoomInfoFragment
import com.lanlatix.weparty.room.chatroom.ChatRoomFragment
import com.lanlatix.weparty.room.data.EnterRoomInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * The room route joins the room on the server (its interceptor) and opens the room screen, which shows the room's name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomActivityTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun roomRouteJoinsTheRoom_andShowsItsName() {
        StandInSignIn.start()
        val owner = LocalServer.state.newAccount()
        val room = LocalServer.state.newRoom(owner.uid).apply { name = "Friday party" }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/room").putParcelableExtra("extra_enter_room_info", EnterRoomInfo(room.roomId, "test")).navigate()
        var started: Intent? = null
        idleMainUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        assertEquals(RoomActivity::class.java.name, started!!.component?.className)
        assertEquals(room.roomId, RoomManager.getCurrentRoomId())

        val activity = Robolectric.buildActivity(RoomActivity::class.java, started).setup().get()
        val roomFragment = { activity.supportFragmentManager.fragments.filterIsInstance<ChatRoomFragment>().firstOrNull() }
        // the info bar's own view: other parts of the room screen have a room_name view too
        val roomName = {
            roomFragment()?.childFragmentManager?.fragments?.filterIsInstance<RoomInfoFragment>()?.firstOrNull()?.view
                ?.findViewById<TextView>(R.id.room_name)?.text?.toString()
        }
        idleMainUntil { roomName() == "Friday party" }
        assertEquals("Friday party", roomName())
    }
}
