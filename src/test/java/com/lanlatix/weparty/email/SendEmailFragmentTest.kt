/*
 * Shows the send-email fragment with a sender, password and description in its arguments, then
 * checks the description text and how the send button follows the input field. The input is set to
 * spaces, then to an address, and the button's state is read straight after each change, so it
 * must update on text change without any other call.
 */
package com.lanlatix.weparty.email

import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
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
class SendEmailFragmentTest {

    @Test
    fun showsItsDescription_andSendIsEnabledOnlyByAnAddress() {
        // The app context is set on AppUtil by hand, as this class runs on the default Robolectric
        // application.
        AppUtil.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SendEmailFragment().apply {
            arguments = Bundle().apply {
                putString("extra_sender_email", "logs@example.invalid")
                putString("extra_sender_password", "pw")
                putString("extra_description", "Attach the log")
            }
        }
        fragment.show(activity.supportFragmentManager, SendEmailFragment.TAG)
        shadowOf(Looper.getMainLooper()).idle()

        val root = fragment.requireView()
        assertEquals("Attach the log", root.findViewById<TextView>(R.id.description_view).text.toString())
        val send = root.findViewById<View>(R.id.send_button)
        val input = root.findViewById<EditText>(R.id.content_input)
        // Three spaces must leave send disabled, so blank text does not count as an address.
        input.setText("   ")
        assertFalse(send.isEnabled)
        input.setText("me@example.invalid")
        assertTrue(send.isEnabled)
    }
}
