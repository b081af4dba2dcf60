/*
 * Calls the profile medal adapter's click handler directly with one medal item, with no server,
 * and checks the preview dialog it adds to the given fragment manager. The dialog must show the
 * item's name and its non-empty description, and its close button must remove it.
 */
package com.lanlatix.weparty.medal

import adapter.MedalProfileAdapter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.medal.view.MedalItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.setUpContextAndImages

/** A click on a profile medal opens it in the preview dialog with its name and description. */
@RunWith(RobolectricTestRunner::class)
class MedalPreviewDialogTest {

    @Test
    fun clickedProfileMedalShowsInThePreview_andCloses() {
        setUpContextAndImages()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The adapter gets the activity's fragment manager, so the dialog it opens lands where the
        // test looks for it.
        MedalProfileAdapter(activity.supportFragmentManager).onItemClick(
            MedalItem(level = 2, subLevel = 1, name = "Night Owl", desc = "Online 30 nights", url = "https://img.example/owl.png", dynamicUrl = null)
        )
        // The dialog's show is committed on the main looper, so it is idled before the fragments
        // are listed.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<MedalPreviewDialog>().single()
        val root = dialog.requireView()
        assertEquals("Night Owl", root.findViewById<TextView>(R.id.tv_medal_name).text.toString())
        val desc = root.findViewById<TextView>(R.id.tv_medal_desc)
        // A non-empty desc keeps the description visible, unlike the empty description in the
        // achieve dialog test, which hides it.
        assertEquals(View.VISIBLE, desc.visibility)
        assertEquals("Online 30 nights", desc.text.toString())

        root.findViewById<View>(R.id.btn_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // isAdded false shows the close click dismissed the dialog once the looper ran.
        assertFalse(dialog.isAdded)
    }
}
