/*
 * Opens the preview dialog with a treasure that carries three rewards and waits until the reward
 * grid's adapter holds three items. It then checks that the guard time view is visible. Clicking
 * the history button must add a BrileLioHistoryIntroDialog to the activity's fragment manager
 * under the tag brileLioHistoryIntro. There is no sign-in here, so the test leaves no shared
 * server state to clear.
 */
package com.lanlatix.weparty.brilelio

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.brilelio.data.BrileLioData
import com.lanlatix.weparty.brilelio.data.BrileLioRewardData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.idleMainUntil

/** The treasure preview lists the treasure's rewards, shows the guard time while guarding, and opens the history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BrileLioPreviewDialogTest {

    @Test
    fun showsRewardsAndGuardTime_historyOpens() {
        // Three rewards with distinct ids; the grid count checked below expects exactly this size.
        val rewards = mutableListOf(BrileLioRewardData(1L, 0), BrileLioRewardData(2L, 0), BrileLioRewardData(3L, 0))
        val treasure = BrileLioData(0L, 42L, 1, 1, rewards, 0, 0L, 7L, 0L, 0L, 3600L, 0L)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = Router.getFragment("/brileLioPreview") as BaseDialogFragment
        dialog.arguments = Bundle().apply { putParcelable("extra_guard_treasure", treasure) }
        dialog.show(activity.supportFragmentManager, "brileLioPreview")

        val grid = { dialog.view?.findViewById<RecyclerView>(R.id.rv_rewards) }
        // The adapter may be missing or empty right after show, so the wait polls until it reports
        // three.
        idleMainUntil { grid()?.adapter?.itemCount == 3 }
        assertEquals(3, grid()!!.adapter!!.itemCount)
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.tv_guard_time).visibility)

        dialog.requireView().findViewById<View>(R.id.btn_history).performClick()
        // The history dialog is looked up by tag on the activity's manager, so the preview must
        // show it there under this exact tag.
        idleMainUntil { activity.supportFragmentManager.findFragmentByTag("brileLioHistoryIntro") != null }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("brileLioHistoryIntro") is BrileLioHistoryIntroDialog)
    }
}
