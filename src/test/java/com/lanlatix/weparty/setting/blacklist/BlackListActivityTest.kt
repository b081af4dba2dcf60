/*
 * Puts one user into FollowCalls.blacklists for the signed-in account, then opens
 * BlackListActivity and reads the names off the laid-out RecyclerView. Pressing that row's delete
 * button must empty the account's set in FollowCalls and remove the row. Once the list is empty,
 * its first child is an empty-state row whose empty_text is checked. FollowCalls.blacklists is
 * reached through the type rather than a test instance, so tearDown clears it before signing out.
 */
package com.lanlatix.weparty.setting.blacklist

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import stubs.server.FollowCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * The black list shows the users the server keeps on the user's black list; removing one takes the user off it on the
 * server and out of the list, and the last one leaves the empty row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BlackListActivityTest {

    @After
    fun tearDown() {
        // Cleared so that entries from this test are not seen by later tests in the same run.
        FollowCalls.blacklists.clear()
        StandInSignIn.stop()
    }

    /**
     * Returns the names shown in tv_name after a forced layout pass.
     */
    private fun names(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        // Rows without a tv_name, such as the empty-state row, give null and are dropped, so an
        // empty result means no user rows.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_name)?.text?.toString() }
    }

    @Test
    fun showsTheBlockedUsers_andRemovingOneUnblocksIt() {
        val me = StandInSignIn.start()
        val blocked = LocalServer.state.newAccount().apply { name = "Blocked" }
        // The set starts with exactly one uid, the blocked account, so the list should show one
        // row.
        FollowCalls.blacklists[me.uid] = java.util.concurrent.ConcurrentHashMap.newKeySet<Long>().apply { add(blocked.uid) }

        val activity = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        idleMainUntil { names(list) == listOf("Blocked") }
        assertEquals(listOf("Blocked"), names(list))

        list.getChildAt(0).findViewById<TextView>(R.id.btn_delete).performClick()
        // The !! assumes the account's entry stays in the map as an empty set rather than being
        // removed.
        idleMainUntil { FollowCalls.blacklists[me.uid]!!.isEmpty() && names(list).isEmpty() }
        assertTrue(FollowCalls.blacklists[me.uid]!!.isEmpty())
        // A fresh layout pass is needed so the empty-state row exists as child 0.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        assertEquals("No one is on your black list", list.getChildAt(0).findViewById<TextView>(R.id.empty_text).text.toString())
    }
}
