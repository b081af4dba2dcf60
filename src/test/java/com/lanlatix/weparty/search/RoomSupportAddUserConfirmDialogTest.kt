/*
 * Shows RoomSupportAddUserConfirmDialog twice through its Builder on a bare FragmentActivity, with
 * no server involved. The first time, the test checks that the title is the confirm string
 * formatted with the user's name, ticks the opt-out area and presses the positive button. The
 * second show uses the same user, and the test expects no dialog to appear at all. The main looper
 * is idled after every show and click because fragment transactions and dismissal are committed
 * asynchronously.
 */
package com.lanlatix.weparty.search

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.data.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoomSupportAddUserConfirmDialogTest {

    @Test
    fun confirmsTheNamedUser_andAnOptOutSkipsTheNextAsk() {
        val app = RuntimeEnvironment.getApplication()
        // No application class is configured here, so the test initialises AppUtil itself before
        // any dialog is built.
        AppUtil.init(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        var added = 0
        // Only the name in this UserInfo is checked, in the title below.
        val user = UserInfo(11L, 1011L, "Mira", "", 0L)
        RoomSupportAddUserConfirmDialog.Builder().setUserInfo(user).setOnPositive { added++ }.show(fm)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = fm.fragments.filterIsInstance<RoomSupportAddUserConfirmDialog>().single()
        val root = dialog.requireView()
        assertEquals(app.getString(com.lanlatix.weparty.R.string.room_support_add_user_confirm_title, "Mira"),
            root.findViewById<TextView>(R.id.title).text.toString())
        // The opt-out is ticked before confirming, so the single positive press both counts once
        // and stores the choice that the second show relies on.
        root.findViewById<View>(R.id.check_box_area).performClick()
        root.findViewById<View>(R.id.positive_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, added)
        // After the positive press the dialog has removed itself from the fragment manager.
        assertFalse(dialog.isAdded)

        // With the opt-out stored, this show is expected to add no confirm dialog for the same
        // user.
        RoomSupportAddUserConfirmDialog.Builder().setUserInfo(user).setOnPositive { added++ }.show(fm)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fm.fragments.none { it is RoomSupportAddUserConfirmDialog })
    }
}
