/*
 * Adds GiftRecordFragment to a bare FragmentActivity and checks the total text it shows after
 * idling the main looper. The test initialises AppUtil itself and sets no application through
 * @Config.
 */
package com.lanlatix.weparty.roomtask.help

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.roomtask.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The gift record page shows the total of the record state its view model publishes. */
@RunWith(RobolectricTestRunner::class)
class GiftRecordFragmentTest {

    @Test
    fun showsTheRecordTotal() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, GiftRecordFragment()).commitNow()
        // Idling lets the state posted by the view model reach the text view before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The expected text is the exact total the page must show for the state its view model
        // publishes.
        assertEquals("989898", host.findViewById<TextView>(R.id.total_text).text.toString())
    }
}
