/*
 * Shows the environment dialog with a listener that ignores clicks, lays out its list and reads
 * the text of every row in adapter order. The rows are compared as one list, so both the labels
 * and their order are checked.
 */
package com.lanlatix.weparty.debug

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.setUpContextAndImages

/**
 * The debug screen's server switch offers the production and the test server, in the order its click handler reads
 * (picking one restarts the process, which a test cannot follow).
 */
@RunWith(RobolectricTestRunner::class)
class SwitchEnvironmentDialogTest {

    @Test
    fun offersProductionThenTest() {
        setUpContextAndImages()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SwitchEnvironmentDialog.newInstance(object : ClickValueListener {
            override fun clickValue(key: String, value: String?) {}
        })
        dialog.show(activity.supportFragmentManager, "switch_environment")
        shadowOf(Looper.getMainLooper()).idle()

        val list = dialog.requireView().findViewById<RecyclerView>(R.id.environment_list)
        // Both dimensions are exact, so every row is laid out and bound before the loop asks each
        // position for its holder; an unbound position would make the !! throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.content_tv).text.toString()
        }
        assertEquals(listOf("生产", "测试"), rows)
    }
}
