/*
 * Builds a BrileLioData by hand with three rewards, two of them marked IS_WINNING. It passes the
 * data to the dialog Router returns for /brileLioGetReward and shows it under the tag
 * "getRewards". The grid must reach two items, one per winning reward. A click on the dialog's
 * root view must then remove the fragment. The test signs no one in and sets up no server data.
 */
package com.lanlatix.weparty.brilelio

import android.os.Bundle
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
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.idleMainUntil

/** The rewards dialog lists only the won rewards (no opening effect configured) and a tap outside them closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BrileLioGetRewardsDialogTest {

    @Test
    fun listsWonRewards_tapCloses() {
        // Reward 2 has status 0 rather than IS_WINNING, so of rewards 1, 2 and 3 only 1 and 3
        // should be listed.
        val rewards = mutableListOf(BrileLioRewardData(1L, BrileLioRewardData.IS_WINNING), BrileLioRewardData(2L, 0),
            BrileLioRewardData(3L, BrileLioRewardData.IS_WINNING))
        // Positional constructor, with the rewards list as the fifth argument.
        val treasure = BrileLioData(0L, 42L, 1, 3, rewards, 0, 0L, 7L, 0L, 0L, 0L, 0L)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = Router.getFragment("/brileLioGetReward") as BaseDialogFragment
        // The key must be the one the dialog reads its treasure from.
        dialog.arguments = Bundle().apply { putParcelable("extra_guard_treasure", treasure) }
        dialog.show(activity.supportFragmentManager, "getRewards")

        val grid = { dialog.view?.findViewById<RecyclerView>(R.id.rv_rewards) }
        idleMainUntil { grid()?.adapter?.itemCount == 2 }
        assertEquals(2, grid()!!.adapter!!.itemCount)

        // The click goes to the root view, outside any reward item.
        dialog.requireView().performClick()
        // Dismissal finishes later, so the test waits until the tag lookup returns null.
        idleMainUntil { activity.supportFragmentManager.findFragmentByTag("getRewards") == null }
        assertNull(activity.supportFragmentManager.findFragmentByTag("getRewards"))
    }
}
