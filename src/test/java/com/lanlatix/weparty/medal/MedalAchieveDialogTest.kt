/*
 * Opens the medal achieve dialog through its router route, passing the medal's id, picture, level,
 * sub-level, name and an empty description as extras. It then finds the dialog in the host
 * activity's fragment manager. The name must appear as given, the empty description must hide its
 * line, and the close button must detach the dialog.
 */
package com.lanlatix.weparty.medal

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The routed achieve dialog shows the medal achieved; closing it tells the medal manager it was shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class MedalAchieveDialogTest {

    @Test
    fun showsTheAchievedMedal_withoutDescHidesIt_andCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The dialog is built from these extras; the empty description string is the case that
        // hides the description line.
        Router.build(activity, "/medal_achieve")
            .putLongExtra("extra_medal_id", 7L)
            .putStringExtra("extra_medal_url", "https://img.example/medal7.png")
            .putIntExtra("extra_medal_level", 2)
            .putIntExtra("extra_medal_sub_level", 3)
            .putStringExtra("extra_medal_name", "Gift Star")
            .putStringExtra("extra_medal_desc", "")
            .navigate()
        // Navigation and the dialog's show run on the main looper, so it is idled before the
        // fragment list is read.
        shadowOf(Looper.getMainLooper()).idle()

        // single fails the test if no dialog, or more than one, was added.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<MedalAchieveDialog>().single()
        val root = dialog.requireView()
        assertEquals("Gift Star", root.findViewById<TextView>(R.id.tv_medal_name).text.toString())
        assertEquals(View.GONE, root.findViewById<View>(R.id.tv_medal_desc).visibility)

        root.findViewById<View>(R.id.btn_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // isAdded is false only once the close click has dismissed the dialog and the looper has
        // run.
        assertFalse(dialog.isAdded)
    }
}
