/*
 * Shows the global broadcast panel under the App application rather than AppOnStandInServer. It
 * checks the rows and the slot switch against RoomGlobalBroadcastManager, a shared singleton. The
 * manager is loaded first and polled until its state settles. Then the dialog is shown and its
 * list is laid out by hand until seven rows exist. Toggling the third row's switch must then turn
 * slot off in the manager while gift stays on.
 */
package com.lanlatix.weparty.room.micseat.globalbroadcast

import android.os.Looper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.micseat.globalbroadcast.manager.RoomGlobalBroadcastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@Category(StartsTheProgram::class)
class RoomGlobalBroadcastFragmentTest {

    @Test
    fun panelListsTheBroadcastsAndItsSwitchTurnsOneOff() {
        val manager = RoomGlobalBroadcastManager.getInstance()
        manager.initRoomGlobalBroadcastData()
        // the user's state loads in the background; once loaded the manager hands out the same one
        val deadline = System.currentTimeMillis() + 30_000
        // If the 30 second deadline passes first the loop just ends without failing; the slot
        // assert below is what decides.
        while (manager.getBroadcastState() !== manager.getBroadcastState() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        // Slot must start enabled, or the later click could not prove it turns off.
        assertTrue(manager.isSlotEnabled())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = RoomGlobalBroadcastFragment()
        fragment.show(activity.supportFragmentManager, "broadcast")
        // Exactly seven rows are required; any other count at the deadline fails inside
        // waitForRows.
        val list = waitForRows(fragment, 7)

        // Names are read by child position, so index 0 must be gift and index 2 slot; the switch
        // taken next is on row 2.
        val texts = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_broadcast_name).text.toString() }
        assertEquals("Gift broadcast", texts[0])
        assertEquals("Slot broadcast", texts[2])
        val slotSwitch = list.getChildAt(2).findViewById<Switch>(R.id.switch_broadcast)
        assertTrue(slotSwitch.isChecked)

        // The manager is read right after the click with no wait, so the toggle must reach it
        // synchronously.
        slotSwitch.performClick()
        assertFalse(manager.isSlotEnabled())
        // Gift staying on shows the click touched only the slot setting.
        assertTrue(manager.isSendGiftEnabled())
    }

    /**
     * Idles the main looper, then measures the list at 1080 wide and up to 1920 tall and lays it
     * out. RecyclerView creates child views only during layout, and nothing lays it out otherwise.
     * The loop returns once childCount reaches count. At the 30 second deadline it asserts the
     * exact count, so too few rows fail there, and too many fail at once.
     */
    private fun waitForRows(fragment: RoomGlobalBroadcastFragment, count: Int): RecyclerView {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 1920)
            if (list.childCount >= count || System.currentTimeMillis() > deadline) {
                assertEquals(count, list.childCount)
                return list
            }
            // Sleeps on the test thread so background loading can move on between passes.
            Thread.sleep(10)
        }
    }
}
