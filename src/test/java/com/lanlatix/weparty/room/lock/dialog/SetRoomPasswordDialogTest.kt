/*
 * Signs in, creates and joins a room the user owns, then shows SetRoomPasswordDialog on a plain
 * FragmentActivity and drives its pin field. Confirm must stay disabled for a 2-digit pin and
 * become enabled at 4 digits. Clicking it must close the dialog and record 1234 for the room in
 * RoomAttrCalls.passwords.
 */
package com.lanlatix.weparty.room.lock.dialog

import android.widget.Button
import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.commonui.widget.pinedittext.PinField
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
import stubs.server.RoomAttrCalls
import testsupport.idleMainUntil

/** The owner of a joined room sets its password: a complete pin, confirmed, locks the room on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SetRoomPasswordDialogTest {

    /**
     * RoomAttrCalls.passwords is cleared here, so a password set in this test does not stay in
     * that map for tests that run later.
     */
    @After
    fun tearDown() {
        RoomAttrCalls.passwords.clear()
        StandInSignIn.stop()
    }

    @Test
    fun confirmedPinLocksTheRoom() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SetRoomPasswordDialog()
        dialog.show(activity.supportFragmentManager, SetRoomPasswordDialog.TAG)
        // DialogFragment.show commits its transaction asynchronously, so the pin field and button
        // can only be looked up once the dialog's view exists.
        idleMainUntil { dialog.view != null }
        val confirm = dialog.requireView().findViewById<Button>(R.id.btn_confirm)
        dialog.requireView().findViewById<PinField>(R.id.et_password).setText("12")
        assertFalse(confirm.isEnabled)
        dialog.requireView().findViewById<PinField>(R.id.et_password).setText("1234")
        assertTrue(confirm.isEnabled)
        confirm.performClick()

        // The recorded password is read only after the dialog has left the fragment manager, which
        // is the point the test treats as the confirm being done.
        idleMainUntil { !dialog.isAdded }
        assertEquals("1234", RoomAttrCalls.passwords[room.roomId])
        assertFalse(dialog.isAdded)
    }
}
