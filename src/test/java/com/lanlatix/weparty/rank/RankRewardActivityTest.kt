/*
 * Checks the reward page reached from the rank page's reward button for each board. RankCalls is
 * filled with reward tiers for the party, gifter and star boards and an end time a little over two
 * days ahead. The test selects the second day tab, then each of the three type tabs. For each, it
 * clicks the reward button, opens the started RankRewardActivity and turns its rows into short
 * strings. Each list must be a time row, one row per tier in order, then a tips row. Once the star
 * tiers are cleared, the star board shows only the time and tips rows.
 */
package com.lanlatix.weparty.rank

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.RankCalls

/**
 * The rank page's reward button opens the rewards of the board it shows: the time left, each tier with its rank range
 * and rewards (name and count), the tips row; a board without rewards shows the time and tips rows alone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RankRewardActivityTest {

    @After
    fun tearDown() {
        listOf(RankCalls.partyRewards, RankCalls.gifterRewards, RankCalls.starRewards).forEach { it.clear() }
        StandInSignIn.stop()
    }

    /**
     * Builds one tier in the server's map form: rank range min..max and one reward item whose name
     * is JSON with an "en" entry; min also serves as package and item id.
     */
    private fun tier(min: Int, max: Int, name: String, count: Int) = mapOf(
        "minRank" to min, "maxRank" to max, "rewardPackageId" to min,
        "rewardItems" to listOf(mapOf("rewardResourceName" to "{\"en\":\"$name\"}", "rewardNum" to count, "id" to min, "jumpId" to 0, "status" to 0))
    )

    /**
     * Throws if the row has no view with that id, so a wrong row type fails loudly.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The rows of the reward page, once its answer is shown: "time", "TOP<range>: <name> <count>, ...", "tips". */
    private fun rewardRows(rank: RankActivity): List<String> {
        // nextStartedActivity takes the latest started intent off the shadow's queue, so each call
        // reads the activity this click started.
        rank.findViewById<View>(R.id.iv_rank_reward).performClick()
        val started = shadowOf(rank).nextStartedActivity
        assertEquals(RankRewardActivity::class.java.name, started.component?.className)
        // The page is built from the started intent, so it gets whatever extras the rank page put
        // on it for the board shown.
        val page = Robolectric.buildActivity(RankRewardActivity::class.java, started).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(testsupport.idleMainUntil { (list.adapter?.itemCount ?: 0) > 0 })
        // The list is measured and laid out at 1080x1920 by hand so its rows get view holders.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // rewardsEndSeconds is set 2 days and 1 hour ahead, so the time text starts with "Rewards
        // end in 2 days".
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.text(R.id.tv_reward_time).startsWith("Rewards end in 2 days"))
        return (0 until list.adapter!!.itemCount).map { position ->
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            // Rows are told apart by the views they hold: tv_reward_time marks the time row,
            // ll_rewards a tier row, any other row is tips.
            when {
                row.findViewById<View>(R.id.tv_reward_time) != null -> "time"
                // tier(2, 5, "Medal", 2) comes out as "TOP2-5: Medal x2"; several rewards would be
                // joined with ", ".
                row.findViewById<View>(R.id.ll_rewards) != null -> row.text(R.id.tv_rank_range) + ": " +
                    row.findViewById<ViewGroup>(R.id.ll_rewards).children.joinToString { it.text(R.id.tv_reward_name) + " " + it.text(R.id.tv_reward_count) }
                else -> "tips"
            }
        }
    }

    @Test
    fun eachBoardsRewardTiers_openFromTheRankPage() {
        StandInSignIn.start()
        // Seconds now plus two days plus one hour.
        RankCalls.rewardsEndSeconds = System.currentTimeMillis() / 1000 + 2 * 86400 + 3600
        RankCalls.partyRewards.addAll(listOf(tier(1, 1, "Crown", 1), tier(2, 3, "Car", 7)))
        RankCalls.gifterRewards.addAll(listOf(tier(1, 1, "Frame", 1), tier(2, 5, "Medal", 2), tier(6, 10, "Bubble", 3)))
        RankCalls.starRewards.addAll(listOf(tier(1, 2, "Ring", 1), tier(3, 10, "Theme", 4)))
        val rank = Robolectric.buildActivity(RankActivity::class.java, Intent(RuntimeEnvironment.getApplication(), Router.getRouteClass("/rank")))
            .setup().get()
        // The reward button shows on the second day tab; the type tabs are the gifter, star and party boards.
        rank.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        // The reward button must show once the second day tab is selected.
        assertTrue(rank.findViewById<View>(R.id.iv_rank_reward).isShown)
        val types = rank.findViewById<TabLayout>(R.id.type_tab_layout)
        // Tabs 0, 1 and 2 are the gifter, star and party boards, so the expected lists follow that
        // order, not the order the tiers were added.
        val shown = (0 until 3).map { types.getTabAt(it)!!.select(); rewardRows(rank) }
        assertEquals(
            listOf(
                listOf("time", "TOP1: Frame x1", "TOP2-5: Medal x2", "TOP6-10: Bubble x3", "tips"),
                listOf("time", "TOP1-2: Ring x1", "TOP3-10: Theme x4", "tips"),
                listOf("time", "TOP1: Crown x1", "TOP2-3: Car x7", "tips")
            ),
            shown
        )
        // With the star tiers cleared, reselecting tab 1 and clicking the button opens a fresh
        // reward page that must load the empty board.
        RankCalls.starRewards.clear()
        types.getTabAt(1)!!.select()
        // A board without tiers yields just the time and tips rows.
        assertEquals(listOf("time", "tips"), rewardRows(rank))
    }
}
