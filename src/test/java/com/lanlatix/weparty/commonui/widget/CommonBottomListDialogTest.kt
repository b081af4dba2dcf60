/*
 * Shows a bottom list dialog with two switch rows on a bare activity and checks three things: the
 * title, the row count, and what a tap on the first row's switch reports. A second test recreates
 * the activity and checks that the dialog is gone. Both tests replace the shared diff executor of
 * MultiTypeListAdapter before building the dialog. The rows are therefore in the adapter once the
 * main looper has been idled.
 */
package com.lanlatix.weparty.commonui.widget

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.R
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonBottomListDialogTest {

    @Test
    fun showsTheRowsAndReportsAUserToggleWithItsItemAndDialog() {
        // The rows are diffed on the adapters' shared pool; here the diff runs on the calling thread.
        MultiTypeListAdapter.executor = object : ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue()) {
            // execute runs the command at once, so the pool's single thread is never started.
            override fun execute(command: Runnable) = command.run()
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val toggles = mutableListOf<Triple<Boolean?, CommonBottomListItem<String>, CommonBottomListDialog?>>()
        // The Mute row starts unchecked, so tapping its switch should report checked as true.
        val mute = CommonBottomListItem("Mute", false, "mute")
        val dialog = CommonBottomListDialog.Builder<String>()
            .setTitle("Room settings")
            .setList(listOf(mute, CommonBottomListItem("Lock", true, "lock")))
            .setOnSwitchListener { checked, item, d -> toggles += Triple(checked, item, d) }
            .build()
        dialog.show(activity.supportFragmentManager, "bottom_list")
        shadowOf(Looper.getMainLooper()).idle()

        val root = dialog.requireView()
        assertEquals("Room settings", root.findViewById<TextView>(R.id.title_text).text.toString())
        val list = root.findViewById<RecyclerView>(R.id.list)
        // Measuring at 1080 wide and up to 2000 tall and then laying out by hand gives the list a
        // size and makes it bind view holders. Without this, findViewHolderForAdapterPosition
        // could not return row 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 2000)
        assertEquals(2, list.adapter!!.itemCount)

        // Tapping the switch of row 0 flips Mute from false to true.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.switch_btn).performClick()
        assertEquals(1, toggles.size)
        assertEquals(true, toggles[0].first)
        assertSame(mute, toggles[0].second)
        // The listener gets the very item object passed to setList, and the dialog itself.
        assertSame(dialog, toggles[0].third)
    }

    @Test
    fun aDialogTheSystemRecreatesWithoutItsRowsCloses() {
        MultiTypeListAdapter.executor = object : ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue()) {
            override fun execute(command: Runnable) = command.run()
        }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        CommonBottomListDialog.Builder<String>()
            .setTitle("Room settings")
            .setList(listOf(CommonBottomListItem("Mute", false, "mute")))
            .setOnSwitchListener { _, _, _ -> }
            .build()
            .show(controller.get().supportFragmentManager, "bottom_list")
        shadowOf(Looper.getMainLooper()).idle()

        // A rotation: the system saves the screen and makes it, and the dialog, anew.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After the recreation, no fragment is left under the dialog's tag.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("bottom_list"))
    }
}
