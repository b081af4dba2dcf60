/*
 * Shows ChatInputDialog on a bare activity after the user creates and joins their own room. The
 * test types a text, presses send, and waits until the chat message manager's list holds a text
 * message with that text. It then waits until the dialog is removed. The check reads the manager's
 * list rather than any chat view, so no room screen is built.
 */
package com.lanlatix.weparty.room.chat.view

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.chat.message2.TextMsgContent
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.chat.manager.chatMessageManagerHolder
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** A text typed into the room's chat input and sent reaches the room's chat (the server hands it back to the room). */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ChatInputDialogTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun sentTextShowsInTheRoomsChat() {
        val account = StandInSignIn.start()
        val room = LocalServer.state.newRoom(account.uid)
        // The test asserts that the join succeeded before showing the input.
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ChatInputDialog()
        dialog.show(activity.supportFragmentManager)
        // Waits for the dialog's view, since requireView would throw before it is created.
        idleMainUntil { dialog.isViewCreated }
        dialog.requireView().findViewById<EditText>(R.id.edit_text).setText("hello room")
        // Sending goes to the server, which hands the text back to the room; the manager's list is
        // filled from that.
        dialog.requireView().findViewById<View>(R.id.btn_send).performClick()

        idleMainUntil {
            // Contents of other types give null from the cast and are skipped.
            chatMessageManagerHolder().messageList().any { (it.content as? TextMsgContent)?.text == "hello room" }
        }
        // a send the server took closes the input
        idleMainUntil { !dialog.isAdded }
    }
}
