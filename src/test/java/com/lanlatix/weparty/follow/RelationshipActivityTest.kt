/*
 * Drives RelationshipActivity against accounts and follow links recorded through LocalServer.state
 * and FollowCalls, then reads the rows its two pages render. The test signs in, creates two named
 * accounts, adds one follow in each direction, and opens the activity with key_index 1 so the
 * pager starts on page 1, where FollowListFragment is found. After switching the pager to page 0
 * it finds FansListFragment and checks both the row name and the new_flag view. Each list is
 * looked up through a lambda so every poll queries the fragment manager again, since a page's
 * fragment may not exist yet when polling starts.
 */
package com.lanlatix.weparty.follow

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.FollowCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * The relationship screen: the following tab lists the users the server says the user follows; the fans tab lists
 * the users following the user, a fan not seen before marked new.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RelationshipActivityTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    /**
     * Forces a measure and a layout pass inside a fixed 1080 by 2000 box so the RecyclerView has
     * bound view holders to query; returns null while the row at that position is not bound or has
     * no name view.
     */
    private fun RecyclerView.rowName(position: Int): String? {
        measure(0, 0); layout(0, 0, 1080, 2000)
        return findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.name)?.text?.toString()
    }

    @Test
    fun tabsListFollowingsAndFans() {
        val me = StandInSignIn.start()
        val state = LocalServer.state
        val idol = state.newAccount().apply { name = "Idol" }
        val fan = state.newAccount().apply { name = "Fan" }
        // me follows idol and fan follows me, so idol should appear under following and fan under
        // fans.
        FollowCalls.follow(me.uid, idol.uid)
        FollowCalls.follow(fan.uid, me.uid)

        // key_index picks the pager's starting page; the assertion below pins it to 1.
        val intent = Intent().putExtra("key_index", 1)
        val activity = Robolectric.buildActivity(RelationshipActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(1, pager.currentItem)
        val followList = { activity.supportFragmentManager.fragments.filterIsInstance<FollowListFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        // Waits until the list has fetched its data and bound its first row with the expected
        // name.
        idleMainUntil { followList()?.rowName(0) == "Idol" }
        assertEquals("Idol", followList()!!.rowName(0))

        // Passing false skips the smooth scroll, so the page change happens at once.
        pager.setCurrentItem(0, false)
        val fansList = { activity.supportFragmentManager.fragments.filterIsInstance<FansListFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        idleMainUntil { fansList()?.rowName(0) == "Fan" }
        assertEquals("Fan", fansList()!!.rowName(0))
        val row = fansList()!!.findViewHolderForAdapterPosition(0)!!.itemView
        // fan has never been seen on this screen, so its row shows the new flag.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.new_flag).visibility)
    }
}
