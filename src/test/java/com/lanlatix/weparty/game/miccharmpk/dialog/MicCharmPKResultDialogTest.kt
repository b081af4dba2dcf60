/*
 * Shows MicCharmPKResultDialog with a given list of MicCharmPKResult and reads what it renders.
 * open sets up the context and image loading, hosts the dialog on a bare FragmentActivity, assigns
 * the results before show and waits for the view. With two results the list must show names and
 * diamond counts in the given order and hide empty_view; with an empty list empty_view is visible
 * and the list is gone.
 */
package com.lanlatix.weparty.game.miccharmpk.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.game.data.MicCharmPKResult
import com.lanlatix.weparty.module.profile.data.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.idleMainUntil
import testsupport.setUpContextAndImages

/** The mic charm PK result lists the ranks it is given, each with its user and diamonds; none shows the empty view. */
@RunWith(RobolectricTestRunner::class)
class MicCharmPKResultDialogTest {

    /**
     * Shared by both tests; results are assigned before show so the dialog has them from the
     * moment its view is made, and the call returns only once that view exists.
     */
    private fun open(results: ArrayList<MicCharmPKResult>): MicCharmPKResultDialog {
        setUpContextAndImages()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = MicCharmPKResultDialog().apply { this.results = results }
        dialog.show(activity.supportFragmentManager)
        idleMainUntil { dialog.view != null }
        return dialog
    }

    @Test
    fun listsTheRanks() {
        val dialog = open(arrayListOf(
            MicCharmPKResult(1, UserInfo(7, 70, "Ann", "", 0), 900),
            MicCharmPKResult(2, UserInfo(8, 80, "Ben", "", 0), 300)
        ))
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        idleMainUntil { list.adapter?.itemCount == 2 }
        // A manual measure and a 1000 by 400 layout make the RecyclerView bind both view holders
        // so they can be read.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 400)
        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Ann", "Ben"), rows.map { it.findViewById<TextView>(R.id.tv_name).text.toString() })
        assertEquals(listOf("900", "300"), rows.map { it.findViewById<TextView>(R.id.tv_diamonds).text.toString() })
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.empty_view).visibility)
    }

    @Test
    fun noRanksShowsTheEmptyView() {
        // No wait on the adapter here: an empty list never fills it, and open has already waited
        // for the view.
        val dialog = open(arrayListOf())
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.empty_view).visibility)
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.recycler_view).visibility)
    }
}
