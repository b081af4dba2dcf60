/*
 * Opens the history/intro dialog with extra_tab set to 1 and waits until a resumed
 * TreasureIntroFragment appears among the dialog's child fragments. It then checks that the view
 * pager is on page 1 and that the intro page's view holds an fl_web_channel container.
 */
package com.lanlatix.weparty.brilelio

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.idleMainUntil

/** The history/intro dialog opened on its intro tab (extra_tab 1, as the preview's Intro button does) shows the intro page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class TreasureIntroFragmentTest {

    @Test
    fun introTabShowsTheIntroPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = Router.getFragment("/brileLioHistoryIntro") as BaseDialogFragment
        dialog.arguments = bundleOf("extra_tab" to 1)
        dialog.show(activity.supportFragmentManager, "brileLioHistoryIntro")

        // Returns null until the dialog is added, because childFragmentManager throws on a
        // fragment that is not attached; requiring isResumed stops a page that was only created
        // off screen from counting.
        val intro = { if (!dialog.isAdded) null else dialog.childFragmentManager.fragments.firstOrNull { it is TreasureIntroFragment && it.isResumed } }
        idleMainUntil { intro() != null }
        assertEquals(1, dialog.requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem)
        assertTrue(intro()!!.requireView().findViewById<android.view.View>(R.id.fl_web_channel) != null)
    }
}
