/*
 * Shows FamilyMedalDialog directly on a bare activity with a FamilyMedal in its arguments, then
 * reads its views: season and rank text, the static medal's visibility, and the close button. Both
 * tests go through show(), which idles the main looper so the dialog's view exists before
 * requireView is called.
 */
package com.lanlatix.weparty.family.detail.dialog

import android.os.Bundle
import testsupport.setUpContextAndImages
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.module.family.data.FamilyMedal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FamilyMedalDialogTest {

    @Before
    fun setUp() {
        // Runs before each test, ahead of the activity that show() builds.
        setUpContextAndImages()
    }

    private fun show(medal: FamilyMedal): FamilyMedalDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The medal is stored under "family_medal", the key the dialog's arguments are read by.
        val dialog = FamilyMedalDialog().apply { arguments = Bundle().apply { putParcelable("family_medal", medal) } }
        dialog.show(activity.supportFragmentManager, "family_medal")
        // DialogFragment.show commits its transaction asynchronously, so without this idle the
        // view would not exist yet and requireView would throw.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun showsTheSeasonRankAndStaticMedal_andCloses() {
        // The arguments are the url, season 3, rank 7 and an animated-medal url. Rank 7 is
        // expected to keep the static medal visible.
        val dialog = show(FamilyMedal("https://example.invalid/m.png", 3, 7, "https://example.invalid/m.svga"))
        val view = dialog.requireView()

        assertEquals("Season 3", view.findViewById<TextView>(R.id.season_text).text.toString())
        assertEquals("No.7", view.findViewById<TextView>(R.id.rank_text).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.static_medal).visibility)
        // The same season 3 appears twice: as "Season 3" and, in capitals, as "SEASON 3".
        assertEquals("SEASON 3", view.findViewById<TextView>(R.id.season_tv).text.toString())

        view.findViewById<View>(R.id.close_button).performClick()
        // Dismissal goes through a fragment transaction, so isAdded turns false only after the
        // looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun topFourRanksShowTheAnimatedMedalInstead() {
        // The same medal with rank 2. The test name puts this rank among the top four, where the
        // static medal is hidden.
        val view = show(FamilyMedal("https://example.invalid/m.png", 3, 2, "https://example.invalid/m.svga")).requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.static_medal).visibility)
    }
}
