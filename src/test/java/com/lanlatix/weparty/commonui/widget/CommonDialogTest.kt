/*
 * Shows a message-only dialog whose confirm button has a 3000 ms countdown. It lets the main
 * looper's clock run through the countdown and checks that confirming calls the positive and
 * dismiss callbacks once each. A second test recreates the activity and checks that no dialog
 * remains. Both tests set up AppUtil and the image support before the dialog is built.
 */
package com.lanlatix.weparty.commonui.widget

import android.os.Looper
import testsupport.setUpContextAndImages
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.lanlatix.frame.util.AppUtil
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonDialogTest {

    @Test
    fun confirmCountsDownThenRunsTheCallbackAndCloses() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        // the dialog's images are Fresco views, which App.onCreate's image service sets up
        setUpContextAndImages()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var confirmed = 0
        var dismissed = 0
        val dialog = CommonDialog.Builder()
            .setMessage("Leave the room?")
            .setPositiveText("Leave")
            .setPositiveCountDownMs(3000)
            .setOnPositive { confirmed++ }
            .setOnDismiss { dismissed++ }
            .build()
        dialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        val binding = dialog.binding
        // a lone message takes the title's place
        assertEquals("Leave the room?", binding.tvTitle.text.toString())
        // The message has moved to the title view. The second message view and the cancel button,
        // which was never configured, are hidden.
        assertEquals(View.GONE, binding.tvMessage.visibility)
        assertEquals(View.GONE, binding.cancelButton.visibility)
        // Confirm starts disabled while the 3000 ms countdown runs.
        assertFalse(binding.tvConfirm.isEnabled)

        // Idling for 3 s moves the looper's clock to the end of the countdown and runs its delayed
        // tasks. After that, confirm is enabled and shows the plain positive text.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertTrue(binding.tvConfirm.isEnabled)
        assertEquals("Leave", binding.tvConfirm.text.toString())

        // One click runs the setOnPositive block and closes the dialog, which also fires
        // setOnDismiss, so each count becomes 1.
        binding.tvConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, confirmed)
        assertEquals(1, dismissed)
        assertFalse(dialog.isShowing())
    }

    @Test
    fun aDialogTheSystemRecreatesCloses() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        setUpContextAndImages()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        CommonDialog.Builder().setMessage("Leave the room?").setOnPositive {}.build()
            .show(controller.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        // A rotation makes the screen and the dialog anew, and the dialog's callback is gone.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("CommonDialog"))
    }
}
