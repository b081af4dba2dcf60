/*
 * Opens the welcome message screen with an intent that carries extra_welcome_msg and checks that
 * its input shows that text. Unlike WelcomeMsgSettingActivityTest, nothing is put in the server's
 * welcome store, so the expected text is only the one passed in the extra. As in the other
 * settings tests, the user signs in and the join is asserted to succeed before the activity is
 * built.
 */
package com.lanlatix.weparty.room.attr.setting

import android.content.Intent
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The owner's welcome message screen opened with the room's message (extra_welcome_msg) shows that message to edit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class WelcomeMsgSettingPassedMessageTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun showsTheMessageItIsOpenedWith() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        // The intent names WelcomeMsgSettingActivity directly. The extra uses the same key the
        // screen puts on its result intent.
        val intent = Intent(RuntimeEnvironment.getApplication(), WelcomeMsgSettingActivity::class.java)
            .putExtra("extra_welcome_msg", "Hello there")
        // Building with the intent makes it the activity's getIntent() during setup.
        val activity = Robolectric.buildActivity(WelcomeMsgSettingActivity::class.java, intent).setup().get()
        val input = activity.findViewById<EditText>(R.id.welcome_msg_input)
        // The input is filled after setup, so the looper is run until the text appears rather than
        // checked at once.
        idleMainUntil { input.text.toString() == "Hello there" }
        assertEquals("Hello there", input.text.toString())
    }
}
