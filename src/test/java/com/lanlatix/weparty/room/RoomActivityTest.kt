/*
 * Drives the /room route from a bare host activity, for a room the local server has locked with a
 * password. A wrong pin must leave the join refused and bring up a new password dialog, with no
 * activity started and no current room. The right pin must start RoomActivity with the room set as
 * current. That intent then builds the room screen, whose info bar is read for the room's name.
 * tearDown clears the shared password table and stops the sign-in.
 */
package com.lanlatix.weparty.room

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.commonui.widget.pinedittext.PinField
import com.lanlatix.weparty.room.attr.info.RoomInfoFragment
import com.lanlatix.weparty.room.chatroom.ChatRoomFragment
import com.lanlatix.weparty.room.data.EnterRoomInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.RoomAttrCalls
import testsupport.idleMainUntil

/**
 * The room route joins the room on the server (its interceptor) and opens the room screen, which shows the room's name;
 * a locked room's join is refused until the password dialog it opens gets the room's password.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomActivityTest {

    @After
    fun tearDown() {
        RoomAttrCalls.passwords.clear()
        StandInSignIn.stop()
    }

    @Test
    fun lockedRoomRouteAsksForThePassword_rightPinJoinsTheRoom_andShowsItsName() {
        StandInSignIn.start()
        val owner = LocalServer.state.newAccount()
        val room = LocalServer.state.newRoom(owner.uid).apply { name = "Friday party" }
        // Giving the room an entry in the password table makes its join ask for one; "1234" is
        // what the dialog must receive.
        RoomAttrCalls.passwords[room.roomId] = "1234"

        // The router needs only an activity to start from, and a plain FragmentActivity also holds
        // the password dialog in its fragment manager.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Looked up by tag on each call, because a refusal leaves a different dialog under the
        // same tag.
        val dialog = { host.supportFragmentManager.findFragmentByTag("EnterRoomInputPasswordDialog") as? DialogFragment }
        // the pin typed into the password dialog that the join's refusal opened
        val confirm = { pin: String ->
            idleMainUntil { dialog()?.view != null }
            val shown = dialog()!!
            shown.requireView().findViewById<PinField>(R.id.et_password).setText(pin)
            shown.requireView().findViewById<Button>(R.id.btn_confirm).performClick()
            shown
        }
        // Navigating runs the route's interceptor, which joins the room on the server; the locked
        // room's refusal opens the dialog.
        Router.build(host, "/room").putParcelableExtra("extra_enter_room_info", EnterRoomInfo(room.roomId, "test")).navigate()
        val refused = confirm("0000")
        // The identity check waits for the dialog shown after the wrong pin was refused, not the
        // one that took "0000".
        idleMainUntil { dialog().let { it != null && it !== refused } }
        assertNull(shadowOf(host).nextStartedActivity)
        assertNull(RoomManager.getCurrentRoomId())
        confirm("1234")

        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in started as
        // soon as one appears; a second read would give null.
        idleMainUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        assertEquals(RoomActivity::class.java.name, started!!.component?.className)
        assertEquals(room.roomId, RoomManager.getCurrentRoomId())

        val activity = Robolectric.buildActivity(RoomActivity::class.java, started).setup().get()
        // Found on each call, since the chat room fragment and its info bar child are added after
        // setup.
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
