package com.lanlatix.weparty.room.attr.setting

import android.view.View
import android.widget.EditText
import android.widget.TextView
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

/**
 * The owner's room settings show the room's name and notice; the notice row opens the notice editor, whose new notice
 * reaches the server and comes back to the settings sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomSettingFragmentTest {

    @After
    fun tearDown() {
        // Runs after each test, pass or fail, ending the sign-in that the test started.
        StandInSignIn.stop()
    }

    @Test
    fun showsTheRoomAndItsNoticeEditorChangesTheNotice() {
        // This account's uid makes the signed-in user the owner of the room created next.
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid).apply {
            name = "Quiet room"
            notice = "Be kind"
        }
        // runBlocking waits for the suspending join to finish before any view is built.
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val settings = RoomSettingFragment()
        settings.show(activity.supportFragmentManager)
        // show() only queues the transaction, so the main looper runs until the view exists.
        // requireView would throw before that.
        idleMainUntil { settings.isViewCreated }
        // The view is kept, and the same view object is checked again after the edit, so the sheet
        // must update this row in place.
        val noticeValue = settings.requireView().findViewById<TextView>(R.id.room_notice_value)
        assertEquals("Quiet room", settings.requireView().findViewById<TextView>(R.id.room_name_value).text.toString())
        assertEquals("Be kind", noticeValue.text.toString())

        noticeValue.performClick()
        // The editor opens as a child of the settings sheet, so it is looked up in the sheet's
        // childFragmentManager, not the activity's.
        idleMainUntil { settings.childFragmentManager.fragments.any { it is RoomNoticeEditFragment && it.isViewCreated } }
        val editor = settings.childFragmentManager.fragments.first { it is RoomNoticeEditFragment } as RoomNoticeEditFragment
        editor.requireView().findViewById<EditText>(R.id.notice_edit).setText("Music all night")
        editor.requireView().findViewById<View>(R.id.save_button).performClick()

        // Waits for the full round trip: the save goes to the server, and the new notice comes
        // back into the sheet's row.
        idleMainUntil { noticeValue.text.toString() == "Music all night" }
        // room is the server's own record, so this checks that the notice reached the server, not
        // just the screen.
        assertEquals("Music all night", room.notice)
        assertEquals("Music all night", noticeValue.text.toString())
    }
}
