/*
 * Seeds RoomRankCalls with contributions for two accounts in a room owned by a third account. It
 * then joins the room as the signed-in user and shows RoomRankDialogFragment. The header must show
 * the room's total, and the TODAY page's first row must name the larger contributor. topName lays
 * that page's list out by hand and reads the first-place name, returning null until it can.
 */
package com.lanlatix.weparty.room.rank

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.rank.data.RoomRankType
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.RoomRankCalls
import testsupport.idleMainUntil

/** The room's rank sheet opens on today's board from the server: the room's total and its best contributor first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomRankDialogFragmentTest {

    @After
    fun tearDown() {
        // Cleared so these contributions do not carry over to later tests.
        RoomRankCalls.contributions.clear()
        StandInSignIn.stop()
    }

    @Test
    fun showsTodaysBoardOfTheRoom() {
        StandInSignIn.start()
        val owner = LocalServer.state.newAccount()
        // The names set here are the text that topName compares against.
        val best = LocalServer.state.newAccount().apply { name = "Generous" }
        val other = LocalServer.state.newAccount().apply { name = "Modest" }
        val room = LocalServer.state.newRoom(owner.uid)
        // Totals: Modest has 100, Generous has 250 + 50 = 300, and the room has 400. Generous's
        // two entries must be summed for him to lead and for the header to read 400.
        RoomRankCalls.contribute(room.roomId, other.uid, 100)
        RoomRankCalls.contribute(room.roomId, best.uid, 250)
        RoomRankCalls.contribute(room.roomId, best.uid, 50)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = RoomRankDialogFragment()
        sheet.show(activity.supportFragmentManager)
        // isViewCreated is checked first so requireView cannot throw inside the poll.
        idleMainUntil { sheet.isViewCreated && sheet.requireView().findViewById<TextView>(R.id.tv_contribution).text.toString() == "400" }
        assertEquals("400", sheet.requireView().findViewById<TextView>(R.id.tv_contribution).text.toString())

        // first throws if the sheet's child manager holds no TODAY page.
        val today = sheet.childFragmentManager.fragments.filterIsInstance<RoomRankFragment>().first { it.roomRankType == RoomRankType.TODAY }
        // Polled because the board fills apart from the header.
        idleMainUntil { topName(today) == "Generous" }
        assertEquals("Generous", topName(today))
    }

    /** The name in the board's first place (the list's top-three row). */
    private fun topName(page: RoomRankFragment): String? {
        // Null while the page has no view, which the caller's wait treats as not ready.
        val list = page.view?.findViewById<RecyclerView>(R.id.recycler_view) ?: return null
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        // Laid out at the measured height so that position 0 gets a view holder.
        list.layout(0, 0, 1080, list.measuredHeight)
        // Position 0 is the top-three row; null until the adapter has bound it.
        val row = list.findViewHolderForAdapterPosition(0)?.itemView ?: return null
        // First place is the v_top1 block inside that row.
        return row.findViewById<View>(R.id.v_top1).findViewById<TextView>(R.id.name_tv).text?.toString()
    }
}
