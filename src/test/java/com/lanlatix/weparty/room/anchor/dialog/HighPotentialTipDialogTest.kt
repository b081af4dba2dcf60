/*
 * Shows the tip dialog with an avatar URL in its arguments. It checks that the dialog kept the URL
 * and gave its avatar image view a controller, then that the close button removes the dialog.
 */
package com.lanlatix.weparty.room.anchor.dialog

import android.os.Bundle
import testsupport.setUpContextAndImages
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.room.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HighPotentialTipDialogTest {

    @Test
    fun loadsTheAvatarFromItsArguments_andCloses() {
        // Called before the activity is built, so what it sets up is in place when the dialog's
        // image view loads.
        setUpContextAndImages()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = HighPotentialTipDialog().apply {
            arguments = Bundle().apply { putString("extra_user_avatar", "https://example.invalid/a.png") }
        }
        dialog.show(activity.supportFragmentManager, "high_potential")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("https://example.invalid/a.png", dialog.avatar)
        // A controller on the image view shows that a load was set up for the avatar.
        assertNotNull(dialog.requireView().findViewById<NetworkImageView>(R.id.iv_avatar).controller)

        dialog.requireView().findViewById<android.view.View>(R.id.btn_close).performClick()
        // Idling runs the dismissal before isAdded is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }
}
