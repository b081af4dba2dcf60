/*
 * Puts an English aladdin rule in RoomTaskCalls, opens RoomTaskHelpActivity and waits until its
 * content text is filled. It then checks the text, the hidden gift record entry and the pager's
 * single page. tearDown clears the rules map and shuts LocalServer down so the next test starts
 * without them.
 */
package com.lanlatix.weparty.roomtask.help

import testsupport.idleMainUntil
import android.view.View
import android.widget.TextView
import com.lanlatix.weparty.App
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.roomtask.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.RoomTaskCalls

/** The room task help: its one page (gift records are not offered) shows the aladdin rule the server holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomTaskHelpActivityTest {

    @Before
    fun setUp() {
    }

    @After
    fun tearDown() {
        RoomTaskCalls.aladdinRules.clear()
        LocalServer.shutdown()
    }

    @Test
    fun howToPlayShowsTheServersRule_withoutTheGiftRecordTab() {
        // Keyed by "en", which matches Robolectric's default English locale; the screen is
        // expected to show this text.
        RoomTaskCalls.aladdinRules["en"] = "Invite friends to the room to fill the lamp."
        val activity = Robolectric.buildActivity(RoomTaskHelpActivity::class.java).setup().get()
        var content: TextView? = null
        // The view lookup repeats inside the wait so that a view set up late is still found; the
        // wait ends once the text is not empty.
        idleMainUntil {
            content = activity.findViewById(R.id.tv_content)
            content?.text?.isNotEmpty() == true
        }
        assertEquals("Invite friends to the room to fill the lamp.", content!!.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cl_gift_record).visibility)
        // One page in the pager, matching the hidden gift record entry.
        assertEquals(1, activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager).adapter!!.itemCount)
    }
}
