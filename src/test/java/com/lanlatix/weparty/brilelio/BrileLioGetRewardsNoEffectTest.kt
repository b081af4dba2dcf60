/*
 * Loads the treasure config into the BrileLio manager before anything is shown, using a single
 * level 1 entry. It then shows the rewards dialog for two winning rewards. The grid must list both
 * within the wait, which is passed a larger limit than the other waits use. Sign-in and the shared
 * config map are reset after the test.
 */
package com.lanlatix.weparty.brilelio

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import android.os.Bundle
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.brilelio.data.BrileLioData
import com.lanlatix.weparty.brilelio.data.BrileLioRewardData
import com.lanlatix.weparty.brilelio.manager.getBrileLioManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ConfigCalls
import testsupport.idleMainUntil

/** A treasure level whose opening effect cannot be had: the won rewards show at once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BrileLioGetRewardsNoEffectTest {

    @After
    fun tearDown() {
        // globalConfigs is shared, so the entry is removed before the next test runs.
        ConfigCalls.globalConfigs.clear()
        StandInSignIn.stop()
    }

    @Test
    fun wonRewardsShowWithoutTheEffect() {
        StandInSignIn.start()
        ConfigCalls.globalConfigs[31] = listOf("""{"version":1,"levelLimit":0,"show":true,"bannerConfig":{},
            "levelConfig":[{"level":1,"name":{"en":"Gold"},"closeUrl":"","openUrl":"","dynamicUrl":""}]}""")
        // runBlocking makes the config load finish before the dialog is built, so the dialog
        // starts with the level already loaded.
        runBlocking { getBrileLioManager().loadBrileLioConfig(false) }
        // Both rewards are IS_WINNING, so both should be listed.
        val rewards = mutableListOf(BrileLioRewardData(1L, BrileLioRewardData.IS_WINNING), BrileLioRewardData(3L, BrileLioRewardData.IS_WINNING))
        // Same positional layout as in the rewards dialog test, with the rewards list as the fifth
        // argument.
        val treasure = BrileLioData(0L, 42L, 1, 3, rewards, 0, 0L, 7L, 0L, 0L, 0L, 0L)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = Router.getFragment("/brileLioGetReward") as BaseDialogFragment
        dialog.arguments = Bundle().apply { putParcelable("extra_guard_treasure", treasure) }
        dialog.show(activity.supportFragmentManager, "getRewards")

        val grid = { dialog.view?.findViewById<RecyclerView>(R.id.rv_rewards) }
        // Passes a limit of 10_000 to idleMainUntil, where the other waits rely on its default.
        idleMainUntil(10_000) { grid()?.adapter?.itemCount == 2 }
        assertEquals(2, grid()!!.adapter!!.itemCount)
    }
}
