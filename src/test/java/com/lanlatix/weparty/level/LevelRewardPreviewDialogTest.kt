/*
 * Shows the reward preview dialog from only a reward name and an image URL in its arguments. It
 * checks the title and the icon beside it, then closes the dialog.
 */
package com.lanlatix.weparty.level

import android.os.Bundle
import testsupport.setUpContextAndImages
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LevelRewardPreviewDialogTest {

    @Test
    fun showsTheRewardNameFromItsArguments_andCloses() {
        setUpContextAndImages()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = LevelRewardPreviewDialog().apply {
            arguments = Bundle().apply {
                putString("key_reward_name", "Golden Frame")
                // The host name ends in `.invalid`, so no real picture can load; the test relies
                // only on the name.
                putString("key_reward_img", "https://example.invalid/frame.png")
            }
        }
        dialog.show(activity.supportFragmentManager, LevelRewardPreviewDialog.TAG)
        // Draining the looper runs the queued show transaction, so the view exists below.
        shadowOf(Looper.getMainLooper()).idle()

        val root = dialog.requireView()
        assertEquals("Golden Frame", root.findViewById<TextView>(R.id.tv_title).text.toString())
        // The icon left of the title is shown together with the name.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.iv_title_left).visibility)

        root.findViewById<View>(R.id.iv_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the close click and a drained looper, the dialog has left the fragment manager.
        assertFalse(dialog.isAdded)
    }
}
