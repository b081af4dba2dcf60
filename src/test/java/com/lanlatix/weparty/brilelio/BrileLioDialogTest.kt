/*
 * Fills LocalServer's global config and today's treasure for the signed-in user. It then shows the
 * dialog that Router returns for /brileLio in a bare FragmentActivity and checks the rewards grid
 * and the invite button text. Pressing the left tab must replace the child content with
 * MyTreasureFragment. tearDown clears both shared maps before stopping sign-in, because they are
 * reached through objects and would otherwise carry into later tests.
 */
package com.lanlatix.weparty.brilelio

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ConfigCalls
import stubs.server.GuardTreasureCalls
import testsupport.idleMainUntil

/** The treasure dialog (/brileLio) lists today's treasure's rewards, shows the guard the user is in, and turns to my treasure. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BrileLioDialogTest {

    @After
    fun tearDown() {
        GuardTreasureCalls.todays.clear()
        ConfigCalls.globalConfigs.clear()
        StandInSignIn.stop()
    }

    @Test
    fun todayListsTheRewardsAndTheGuard_tabTurnsToMyTreasure() {
        val me = StandInSignIn.start()
        // One JSON string describing a single level, level 1, with an English name.
        ConfigCalls.globalConfigs[31] = listOf("""{"version":1,"levelLimit":0,"show":true,"bannerConfig":{},
            "levelConfig":[{"level":1,"name":{"en":"Gold"},"closeUrl":"","openUrl":"","dynamicUrl":""}]}""")
        // The reward map has three entries, which is the item count the grid must reach.
        GuardTreasureCalls.todays[me.uid] = GuardTreasureCalls.Treasure(42L, 1, 1, 3600L, 600L, mapOf(1L to 5, 2L to 1, 3L to 2))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Router returns the fragment for the path, and the cast fails if it is not a
        // BaseDialogFragment.
        val dialog = Router.getFragment("/brileLio") as BaseDialogFragment
        dialog.show(activity.supportFragmentManager, "BrileLioDialog")

        // A lambda, because the dialog's view exists only after the show transaction runs.
        val grid = { dialog.view?.findViewById<RecyclerView>(R.id.rv_rewards) }
        idleMainUntil { grid()?.adapter?.itemCount == 3 }
        assertEquals(3, grid()!!.adapter!!.itemCount)
        assertEquals("Guarding in the club", dialog.requireView().findViewById<TextView>(R.id.btn_invite).text.toString())

        dialog.requireView().findViewById<TextView>(R.id.tab_left).performClick()
        // The tab switch is a fragment transaction, so the test waits for it. single() then also
        // shows that the earlier child was replaced rather than kept beside the new one.
        idleMainUntil { dialog.childFragmentManager.fragments.any { it is MyTreasureFragment } }
        assertTrue(dialog.childFragmentManager.fragments.single() is MyTreasureFragment)
    }
}
