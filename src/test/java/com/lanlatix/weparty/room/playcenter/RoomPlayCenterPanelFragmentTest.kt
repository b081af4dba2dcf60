/*
 * Opens the play-center panel for the signed-in user's room and finds the Red packet entrance by
 * its text. It clicks the entrance and checks that SendRedPacketDialog is added to the activity
 * with extra_room_id equal to this room. It also checks that the panel is removed afterwards.
 * Layout is done by hand on each poll so the text lookup sees laid-out items. The click goes to
 * the nearest ancestor that has a click listener.
 */
package com.lanlatix.weparty.room.playcenter

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.game.redpacket.dialog.SendRedPacketDialog
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.room.viewWithText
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
import testsupport.idleMainUntil

/** The room's play-center panel lists the room's entrances; its red packet entrance opens the send dialog for the room. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomPlayCenterPanelFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun redPacketEntranceOpensTheSendDialogForTheRoom() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        assertTrue(runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) } is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // as the room's bottom bar opens it
        val panel = RoomPlayCenterPanelFragment::class.java.newInstance() as BaseDialogFragment
        panel.show(activity.supportFragmentManager)
        var entrance: View? = null
        idleMainUntil {
            // Returning false while the panel has no view keeps the wait going.
            val root = panel.view ?: return@idleMainUntil false
            // Lays the panel out at 1080 wide and at most 1920 tall, using the measured height.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, 1080, root.measuredHeight)
            entrance = root.viewWithText("Red packet")
            entrance != null
        }
        var clickable = entrance!!
        // Walks up from the text to the first ancestor with a listener; the cast throws if none is
        // found before the view tree's root.
        while (!clickable.hasOnClickListeners()) clickable = clickable.parent as View
        clickable.performClick()

        var send: SendRedPacketDialog? = null
        // The dialog is found by type in the activity's manager, and the first match is kept in
        // send.
        idleMainUntil { activity.supportFragmentManager.fragments.filterIsInstance<SendRedPacketDialog>().firstOrNull()?.also { send = it } != null }
        // The room id is read from the dialog's arguments, so this checks what the entrance passed
        // on.
        assertEquals(room.roomId, send!!.requireArguments().getLong("extra_room_id"))
        // The panel must leave the activity's manager after opening the dialog.
        idleMainUntil { !panel.isAdded }
        assertFalse(panel.isAdded)
    }
}
