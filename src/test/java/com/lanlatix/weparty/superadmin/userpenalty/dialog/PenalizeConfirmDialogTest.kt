/*
 * Shows PenalizeConfirmDialog in a bare activity, with its arguments built in a Bundle, and checks
 * what it displays and how it closes. The show helper prepares context and images, wraps the
 * test's lambda in a PenalizeConfirmListener, sets the arguments before show and idles the looper
 * so the view exists when it is read. The cases cover a user to penalize, a room when no user is
 * given, and a recreated activity, after which no dialog under the class-name tag is left.
 */
package com.lanlatix.weparty.superadmin.userpenalty.dialog

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.room.data.RoomInfo
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.superadmin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import penaltylistener.PenalizeConfirmListener
import testsupport.setUpContextAndImages
import android.widget.TextView

@RunWith(RobolectricTestRunner::class)
class PenalizeConfirmDialogTest {

    /**
     * Returns the activity together with the dialog; the tests here use only the dialog.
     */
    private fun show(args: Bundle, onConfirm: () -> Unit): Pair<FragmentActivity, PenalizeConfirmDialog> {
        setUpContextAndImages()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = PenalizeConfirmDialog(object : PenalizeConfirmListener {
            override fun onConfirm() = onConfirm()
        })
        // Set before show, so the arguments are in place when the dialog builds its view.
        dialog.arguments = args
        dialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        return activity to dialog
    }

    @Test
    fun showsTheUserToPenalize_andConfirmRunsTheListenerThenCloses() {
        var confirmed = 0
        // "Rafi" is the value the name view must show.
        val user = UserInfo(21L, 3021L, "Rafi", "", 0L)
        val (_, dialog) = show(Bundle().apply {
            putString("extra_message", "Penalize this user?")
            putParcelable("extra_user_info", user)
        }) { confirmed++ }
        val root = dialog.requireView()
        assertEquals("Rafi", root.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Penalize this user?", root.findViewById<TextView>(R.id.message).text.toString())
        root.findViewById<TextView>(R.id.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The listener ran exactly once for the one click.
        assertEquals(1, confirmed)
        // The dialog dismissed itself after running the listener.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun showsTheRoomWhenNoUserIsGiven() {
        val room = RoomInfo(roomId = 808L).apply { roomName = "Night talk" }
        // Only extra_room_info is given, so the name comes from the room's roomName.
        val (_, dialog) = show(Bundle().apply { putParcelable("extra_room_info", room) }) {}
        val root = dialog.requireView()
        assertEquals("Night talk", root.findViewById<TextView>(R.id.name).text.toString())
    }

    @Test
    fun aDialogTheSystemRecreatesClosesInsteadOfCrashing() {
        setUpContextAndImages()
        // Unlike in show, the controller is kept, so that the activity can be recreated.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        PenalizeConfirmDialog(object : PenalizeConfirmListener {
            override fun onConfirm() {}
        }).apply {
            // Only a message is given, with no user or room.
            arguments = Bundle().apply { putString("extra_message", "Penalize this user?") }
        }.show(controller.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        // A rotation: the system saves the screen and makes it, and the dialog, anew.
        controller.recreate()
        // After recreate, controller.get() is the new activity; idling lets the restored dialog
        // start.
        shadowOf(Looper.getMainLooper()).idle()
        // Null means the restored dialog removed itself rather than staying up.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("PenalizeConfirmDialog"))
    }
}
