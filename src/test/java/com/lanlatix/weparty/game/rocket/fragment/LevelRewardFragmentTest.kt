/*
 * Checks that the Top1 reward tab lists the rewards set up for its rank. The test puts a rocket
 * with three level thresholds and a reward table into GamesCalls, then adds a Host fragment to the
 * activity and the LevelRewardFragment as Host's child. It then has Host's RocketViewModel fetch
 * the room's rocket. The tab shows what that shared view model loads. The test waits until the
 * tab's list holds the two rewards under key 1, not the one under key 2.
 */
package com.lanlatix.weparty.game.rocket.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.game.rocket.data.TopRewardTabIndex
import com.lanlatix.weparty.game.rocket.viewmodel.RocketViewModel
import com.lanlatix.weparty.game.viewmodel.DefaultViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.GamesCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** A rocket reward tab lists the rewards the server gives its rank at the rocket's level. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class LevelRewardFragmentTest {

    /** Stands for the rocket panel: the reward tabs share its rocket view model. */
    class Host : Fragment() {
        /**
         * Scoped to Host, so a child fragment that asks its parent for this view model gets this
         * same instance, the one the test drives.
         */
        val rocketViewModel by viewModels<RocketViewModel> { DefaultViewModelFactory() }
        /**
         * Made once per Host with generateViewId, so the child container's id cannot clash with
         * android.R.id.content or any layout id.
         */
        val containerId = View.generateViewId()
        /**
         * A bare FrameLayout with containerId is all the view Host needs: it gives
         * childFragmentManager a place to add the tab.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = containerId }
    }

    /**
     * Clears the rocket map and signs out so the next test starts with no rocket for any room.
     */
    @After
    fun tearDown() {
        GamesCalls.rockets.clear()
        StandInSignIn.stop()
    }

    /**
     * Builds one reward entry as the server sends it. The name is a JSON object keyed by language:
     * reward("Car", 1) gives {"en":"Car"} with count 1 and an empty image URL.
     */
    private fun reward(name: String, num: Int) =
        mapOf<String, Any>("rewardResourceName" to "{\"en\":\"$name\"}", "rewardResourceUrl" to "", "rewardNum" to num)

    @Test
    fun listsTheRanksRewards() {
        StandInSignIn.start()
        val room = LocalServer.state.newRoom(LocalServer.state.newAccount().uid)
        // Thresholds 100, 200 and 300 give the rocket three levels.
        GamesCalls.rockets[room.roomId] = GamesCalls.Rocket(listOf(100L, 200L, 300L)).apply {
            // Key 1 in the inner map gets two rewards and key 2 gets one, so a count of 2 shows
            // the Top1 tab reads key 1.
            rewards[1] = hashMapOf(1 to listOf(reward("Car", 1), reward("Frame", 1)), 2 to listOf(reward("Badge", 1)))
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val tab = LevelRewardFragment().apply {
            // The tab index passed under this key chooses which rank's rewards the tab lists.
            arguments = Bundle().apply { putSerializable("extra_reward_tab_index", TopRewardTabIndex.Top1) }
        }
        host.childFragmentManager.beginTransaction().add(host.containerId, tab).commitNow()
        // The fetch runs only after both fragments are attached, so the tab is already in place
        // when the view model's data arrives.
        host.rocketViewModel.getRocketInfo(room.roomId, true)

        // The fetch answers off the main thread. The test keeps idling until the adapter reaches 2
        // items, then asserts once more on the settled view.
        idleMainUntil { tab.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 2 }
        assertEquals(2, tab.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount)
    }
}
