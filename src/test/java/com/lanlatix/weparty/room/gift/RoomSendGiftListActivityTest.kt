/*
 * Starts RoomSendGiftListActivity under Robolectric's default application, with AppUtil set up on
 * it first. It checks that the content frame holds exactly one child, a FrameLayout, and that the
 * activity has not finished itself.
 */
package com.lanlatix.weparty.room.gift

import android.widget.FrameLayout
import com.lanlatix.frame.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RoomSendGiftListActivityTest {

    @Test
    fun opensWithItsListPage() {
        // Runs before buildActivity(...).setup(), which takes the activity through onCreate, start
        // and resume.
        AppUtil.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(RoomSendGiftListActivity::class.java).setup().get()
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        // the page's own layout (activity_room_send_gift_list) is what the activity shows
        assertEquals(1, content.childCount)
        assertTrue(content.getChildAt(0) is FrameLayout)
        assertFalse(activity.isFinishing)
    }
}
