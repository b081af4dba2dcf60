/*
 * Shows the follow tab for a signed-in user who follows nobody and waits until the adapter's only
 * row is the RoomListErrorEmptyItem. It then adds a followed account with a room and calls the
 * fragment's private loadMoreData by reflection. Rows are read from the MultiTypeListAdapter's
 * currentList rather than from the RecyclerView's children, so the checks see data, not laid-out
 * views. The follow is added only after the empty first page, so the room can arrive only through
 * the later load.
 */
package com.lanlatix.weparty.room.roomlist.follow

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.roomlist.RoomListErrorEmptyItem
import com.lanlatix.weparty.room.rowWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The follow tab opened with no rooms shows its empty row; rooms a later page brings take its place. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FollowRoomListLoadMoreTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun roomsOfALaterPageReplaceTheEmptyRow() {
        val me = StandInSignIn.start()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FollowRoomListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // A lambda, so each call reads the adapter's list at that moment instead of a list taken
        // once here.
        val rows = { (list.adapter as MultiTypeListAdapter<*>).currentList }
        // singleOrNull gives null for zero rows or several rows, so this waits for exactly one row
        // that is the empty item.
        idleMainUntil { rows().singleOrNull() is RoomListErrorEmptyItem }

        val followed = LocalServer.state.newAccount()
        LocalServer.state.newRoom(followed.uid).name = "Followed room"
        LocalServer.state.follows.getOrPut(me.uid) { mutableSetOf() }.add(followed.uid)
        // the step the list's load-more runs
        FollowRoomListFragment::class.java.getDeclaredMethod("loadMoreData").apply { isAccessible = true }.invoke(fragment)

        idleMainUntil { list.rowWithText("Followed room") != null }
        // Comparing against an empty list makes a failure show any leftover empty items.
        assertEquals(listOf<Any>(), rows().filterIsInstance<RoomListErrorEmptyItem>())
        // Exactly one row remains: the followed room, with no empty row beside it.
        assertEquals(1, rows().size)
    }
}
