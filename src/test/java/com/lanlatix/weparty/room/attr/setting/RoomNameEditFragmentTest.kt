/*
 * Joins a room the signed-in user owns under an old name and shows the name editor. It checks that
 * the old name is filled in, types a new one and confirms. The test waits until the joined room's
 * info holds the new name and the editor has closed, then checks the server's room record as well.
 */
package com.lanlatix.weparty.room.attr.setting

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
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
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The owner renames his room: the new name reaches the server and the joined room, and the editor closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomNameEditFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun newNameReachesTheServerAndTheRoom() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid).apply { name = "Old name" }
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val editor = RoomNameEditFragment()
        editor.show(activity.supportFragmentManager)
        idleMainUntil { editor.isViewCreated }
        val nameInput = editor.requireView().findViewById<EditText>(R.id.et_name)
        // The editor starts filled with the joined room's current name.
        assertEquals("Old name", nameInput.text.toString())
        nameInput.setText("New name")
        editor.requireView().findViewById<View>(R.id.btn_confirm).performClick()

        idleMainUntil { getRoomService().joinController().roomInfo?.roomName == "New name" && !editor.isAdded }
        // room is the server's own record from newRoom, so this reads the name the server stored.
        assertEquals("New name", room.name)
        assertEquals("New name", getRoomService().joinController().roomInfo?.roomName)
        assertTrue(!editor.isAdded)
    }
}
