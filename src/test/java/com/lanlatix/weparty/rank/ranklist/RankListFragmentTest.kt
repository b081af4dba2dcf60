/*
 * Opens the rank activity under Robolectric against the local server. Four accounts each own a new
 * room, and the signed-in user's contributions to those rooms are recorded. The activity gets the
 * same extras the rank dialog sends. The test waits for the list to show the fourth owner, checks
 * that row's rank and value, then taps it and reads the intent the activity started. tearDown
 * empties the contribution table and stops the sign-in.
 */
package com.lanlatix.weparty.rank.ranklist

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.profile.userprofile.UserProfileActivity
import com.lanlatix.weparty.rank.RankActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.RoomRankCalls
import testsupport.idleMainUntil

/**
 * The star board's weekly page (opened as the room's rank dialog opens it: type and period extras) ranks the owners of
 * the rooms the gifts went to; the fourth owner is the list's first row, and a tap on it opens that user's profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RankListFragmentTest {

    @After
    fun tearDown() {
        // The contribution table outlives a single test, so it is emptied here; otherwise the next
        // test's board would also rank these rooms.
        RoomRankCalls.contributions.clear()
        StandInSignIn.stop()
    }

    @Test
    fun listsTheFourthOwnerAndOpensTheProfile() {
        val me = StandInSignIn.start()
        val owners = (1..4).map { i -> LocalServer.state.newAccount().apply { name = "Owner$i" } }
        // Amounts fall by 10 per owner: Owner1 gets 50, Owner2 40, Owner3 30 and Owner4 20, so
        // Owner4 ranks fourth with a value of 20.
        owners.forEachIndexed { i, owner ->
            RoomRankCalls.contribute(LocalServer.state.newRoom(owner.uid).roomId, me.uid, (50 - i * 10).toLong())
        }

        val intent = Intent(RuntimeEnvironment.getApplication(), RankActivity::class.java)
            .putExtra("extra_rank_type", 2).putExtra("extra_time_type", 1)
        val activity = Robolectric.buildActivity(RankActivity::class.java, intent).setup().get()

        // Looked up on each call, since the list and its first view holder exist only once the
        // page has loaded and bound its data; it is null until then.
        fun firstRow() = activity.findViewById<RecyclerView>(R.id.rv_rank_list)?.findViewHolderForAdapterPosition(0)?.itemView
        idleMainUntil { firstRow()?.findViewById<TextView>(R.id.tv_nickname)?.text?.toString() == "Owner4" }
        assertEquals("4", firstRow()!!.findViewById<TextView>(R.id.tv_rank).text.toString())
        assertEquals("20", firstRow()!!.findViewById<TextView>(R.id.tv_value).text.toString())

        firstRow()!!.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, opened.component?.className)
        // getLongExtra answers 0 when the extra is missing, so this fails for a profile opened
        // without a uid.
        assertEquals(owners[3].uid, opened.getLongExtra("extra_uid", 0))
    }
}
