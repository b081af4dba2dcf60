/*
 * Builds the loading dialog with a text, shows it on a bare activity, and cancels it through the
 * platform Dialog to see which listeners fire.
 */
package com.lanlatix.weparty.commonui.widget

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The game entry's loading dialog: shows the text it is built with; back cancels it and reports both the cancel and the dismissal. */
@RunWith(RobolectricTestRunner::class)
class ProgressDialogTest {

    @Test
    fun showsItsTextAndReportsCancelAndDismiss() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var cancelled = 0
        var dismissed = 0
        val dialog = ProgressDialog.Builder().setText("Loading game").build().apply {
            // onCancelListener takes the platform interface, while onDismissListener takes a
            // Kotlin function.
            onCancelListener = android.content.DialogInterface.OnCancelListener { cancelled++ }
            onDismissListener = { dismissed++ }
        }
        dialog.show(activity.supportFragmentManager, ProgressDialog.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        val text = dialog.requireView().findViewById<TextView>(R.id.message)
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals("Loading game", text.text.toString())
        // dialog here is the platform Dialog that the DialogFragment holds. It exists only after
        // show and the idle.
        assertTrue(dialog.dialog!!.isShowing)

        // cancel() is what back does on a cancelable dialog. The platform calls the cancel
        // listener and then dismisses, so after the posted work is idled both counters are 1.
        dialog.dialog!!.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, cancelled)
        assertEquals(1, dismissed)
    }
}
