/*
 * Checks that route /rank leads to RankActivity and that, opened with extra_rank_type 1, its
 * podium shows the top sender and its own-rank row shows the user's place. Ayla contributes 500
 * and the user 200 in a room owned by a third account, so Ayla ranks first and the user second.
 * The pager keeps neighbouring pages, so several podium views can be in the tree. podiums collects
 * every layout_top_three view, and the test reads the one whose first nickname is Ayla.
 */
package com.lanlatix.weparty.rank

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.lanlatix.frame.router.Router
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.RoomRankCalls

/** The rank screen (route /rank) shows today's gift senders: the top sender on the podium, the user's own place below. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RankActivityTest {

    /**
     * Recursively collects views with id layout_top_three; a match's children are not searched,
     * and a non-ViewGroup without the id gives an empty list.
     */
    private fun podiums(view: View): List<View> =
        if (view.id == R.id.layout_top_three) listOf(view) else (view as? ViewGroup)?.children?.flatMap { podiums(it) }?.toList().orEmpty()

    /**
     * Gives null when the view or its text is missing, so pages without the field simply don't
     * match.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    @After
    fun tearDown() {
        // RoomRankCalls.contributions is shared, so it is cleared before the sign-in ends.
        RoomRankCalls.contributions.clear()
        StandInSignIn.stop()
    }

    @Test
    fun showsTheTopSenderAndOwnPlace() {
        val me = StandInSignIn.start()
        val ayla = LocalServer.state.newAccount().apply { name = "Ayla" }
        val room = LocalServer.state.newRoom(LocalServer.state.newAccount().uid)
        RoomRankCalls.contribute(room.roomId, ayla.uid, 500)
        RoomRankCalls.contribute(room.roomId, me.uid, 200)

        val screen = Router.getRouteClass("/rank")
        assertEquals(RankActivity::class.java, screen)
        val activity = Robolectric.buildActivity(RankActivity::class.java, Intent(RuntimeEnvironment.getApplication(), screen).putExtra("extra_rank_type", 1))
            .setup().get()

        // Each period is a page of its own (the pager keeps its neighbours): read the podium of the page that shows Ayla.
        val page = { podiums(activity.window.decorView).firstOrNull { it.text(R.id.tv_nickname_1) == "Ayla" } }
        testsupport.idleMainUntil { page() != null }
        // shown serves only as the failure message, listing every podium's first name and value.
        val shown = podiums(activity.window.decorView).map { it.text(R.id.tv_nickname_1) to it.text(R.id.tv_value_1) }
        assertEquals(shown.toString(), "500", page()?.text(R.id.tv_value_1))
        // The own-rank row is searched in the podium's parent, so it comes from the page that
        // shows Ayla, not a neighbour.
        val myRow = (page()!!.parent as View).findViewById<View>(R.id.layout_my_rank)
        // The user's 200 is below Ayla's 500, so his place is 2.
        assertEquals("2", myRow.findViewById<TextView>(R.id.tv_rank).text.toString())
    }
}
