/*
 * Checks the shared confirmation dialog under Robolectric. The first test shows a dialog with a
 * title, a message, both button texts and two counting callbacks on a FragmentActivity, reads its
 * views back, taps the negative button, and expects only the negative callback to run and the
 * dialog to close. The second test shows a dialog and recreates the activity, then expects no
 * fragment under the tag. The main looper is idled after each show and each action so that queued
 * work runs before the asserts.
 */
package com.lanlatix.frame.commonui.widget

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.setUpContextAndImages

@RunWith(RobolectricTestRunner::class)
class CommonDialogTest {

    @Test
    fun showsTitleAndMessageAndTheCancelButtonRunsItsCallbackAndCloses() {
        setUpContextAndImages()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The two counters record each callback call, so the asserts can tell which button fired
        // and that it fired exactly once.
        var negative = 0
        var positive = 0
        val dialog = CommonDialog.Builder()
            .title("Phone number")
            .message("+62 812 3456")
            .positiveText("Confirm")
            .onPositive { positive++ }
            .negativeText("Edit")
            .onNegative { negative++ }
            .build()
        dialog.show(activity.supportFragmentManager, "PhoneConfirmDialog")
        // Without this idle the dialog's view would not exist yet, and requireView throws when
        // there is no view.
        shadowOf(Looper.getMainLooper()).idle()

        val view = dialog.requireView()
        assertEquals("Phone number", view.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("+62 812 3456", view.findViewById<TextView>(R.id.tv_message).text.toString())
        // The view with id cancel_button carries the negative text "Edit", so it is the button
        // that triggers onNegative.
        val cancel = view.findViewById<TextView>(R.id.cancel_button)
        assertEquals(View.VISIBLE, cancel.visibility)
        assertEquals("Edit", cancel.text.toString())

        cancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, negative)
        assertEquals(0, positive)
        assertFalse(dialog.isShowing())
    }

    @Test
    fun aDialogTheSystemRecreatesCloses() {
        setUpContextAndImages()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        CommonDialog.Builder().message("+62 812 3456").onPositive {}.build()
            .show(controller.get().supportFragmentManager, "PhoneConfirmDialog")
        shadowOf(Looper.getMainLooper()).idle()

        // A rotation makes the screen and the dialog anew, and the dialog's callback is gone.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The lookup uses the recreated activity's own fragment manager, because controller.get()
        // returns the new instance.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("PhoneConfirmDialog"))
    }
}
