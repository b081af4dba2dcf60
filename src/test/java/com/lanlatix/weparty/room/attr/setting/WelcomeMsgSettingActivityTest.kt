package com.lanlatix.weparty.room.attr.setting

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.RoomAttrCalls
import testsupport.idleMainUntil

/** The owner's welcome message screen shows the room's message from the server and saves the new one there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class WelcomeMsgSettingActivityTest {

    @After
    fun tearDown() {
        RoomAttrCalls.welcomeMsgs.clear()
        StandInSignIn.stop()
    }

    @Test
    fun showsAndSavesTheRoomsWelcomeMessage() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        // Keyed by roomId: this is the message the server holds for this room.
        RoomAttrCalls.welcomeMsgs[room.roomId] = "Hello there"
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(WelcomeMsgSettingActivity::class.java).setup().get()
        val input = activity.findViewById<EditText>(R.id.welcome_msg_input)
        // The message arrives after setup, so the main looper runs until the input shows it.
        idleMainUntil { input.text.toString() == "Hello there" }
        assertEquals("Hello there", input.text.toString())

        input.setText("Welcome, friends")
        activity.findViewById<View>(R.id.save_button).performClick()
        // Finishing is the sign that the save is done, so the asserts below only run once the
        // activity has closed itself.
        idleMainUntil { activity.isFinishing }
        assertEquals("Welcome, friends", RoomAttrCalls.welcomeMsgs[room.roomId])
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The saved text returns to the caller under extra_welcome_msg, the same key
        // WelcomeMsgSettingPassedMessageTest uses to open the screen.
        assertEquals("Welcome, friends", shadowOf(activity).resultIntent.getStringExtra("extra_welcome_msg"))
    }
}
