package com.lanlatix.weparty.rank

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.App
import com.lanlatix.weparty.AppOnStandInServer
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
import stubs.server.LocalServer
import stubs.server.RankCalls

/** The rank reward page lists the rewards of the board its route names: the time left, the board's rewards, a footer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RankRewardActivityTest {

    @After
    fun tearDown() {
        RankCalls.dailyRewards.clear()
        RankCalls.weeklyRewards.clear()
        RankCalls.monthlyRewards.clear()
        LocalServer.shutdown()
    }

    @Test
    fun listsTheRoutedBoardsRewards_underTheTimeLeft() {
        RankCalls.rewardsEndSeconds = System.currentTimeMillis() / 1000 + 2 * 86400 + 3600
        repeat(3) { RankCalls.dailyRewards.add(emptyMap()) }
        RankCalls.monthlyRewards.add(emptyMap())
        val intent = Intent(RuntimeEnvironment.getApplication(), RankRewardActivity::class.java).putExtra("extra_rank_type", 0)
        val activity = Robolectric.buildActivity(RankRewardActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) > 0) break
            Thread.sleep(50)
        }
        // the time row, the 3 daily rewards, the footer
        assertEquals(5, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val time = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_reward_time)
        assertTrue(time.text.toString(), time.text.startsWith("Rewards end in 2 days"))
    }
}
