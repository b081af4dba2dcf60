package com.lanlatix.frame.commonui.widget

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A screen's loading dialog: showLoading shows one ProgressDialog (no message), a second call adds none, hideLoading
 * dismisses it, also before its show has run, and a screen destroyed with it shown closes without a throw; a built
 * dialog with text shows it, and back cancels it and reports the cancel and the dismissal.
 */
@RunWith(RobolectricTestRunner::class)
class ProgressDialogTest {

    @Test
    fun screenShowsOneLoadingDialogAndHidesIt_builtDialogShowsTextAndReportsCancelAndDismiss() {
        com.lanlatix.frame.util.AppUtil.init(org.robolectric.RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager

        activity.showLoading()
        shadowOf(Looper.getMainLooper()).idle()
        val loading = fm.findFragmentByTag(ProgressDialog.TAG) as ProgressDialog
        assertTrue(loading.dialog!!.isShowing)
        assertEquals(View.GONE, loading.requireView().findViewById<TextView>(R.id.message).visibility)
        activity.showLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, fm.fragments.count { it is ProgressDialog })

        activity.hideLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fm.findFragmentByTag(ProgressDialog.TAG))

        var cancelled = 0
        var dismissed = 0
        val dialog = ProgressDialog.Builder().setText("Entering").build().apply {
            onCancelListener = android.content.DialogInterface.OnCancelListener { cancelled++ }
            onDismissListener = { dismissed++ }
        }
        dialog.show(fm, "ProgressDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val message = dialog.requireView().findViewById<TextView>(R.id.message)
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals("Entering", message.text.toString())
        dialog.dialog!!.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, cancelled)
        assertEquals(1, dismissed)
    }

    @Test
    fun loadingHiddenBeforeItsShowHasRunGoes_andAScreenClosedWhileLoadingClosesCleanly() {
        com.lanlatix.frame.util.AppUtil.init(org.robolectric.RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(BaseActivity::class.java).setup()
        val activity = screen.get()
        val fm = activity.supportFragmentManager

        // A load that ends at once hides the loading in the same pass as its show.
        activity.showLoading()
        activity.hideLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fm.findFragmentByTag(ProgressDialog.TAG))

        activity.showLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((fm.findFragmentByTag(ProgressDialog.TAG) as ProgressDialog).dialog!!.isShowing)
        screen.pause().stop().destroy()
    }
}
