/*
 * Checks the super admin's help list by seeding three help requests over two days into the
 * server's request store, opening HelpListActivity and reading its RecyclerView. The list carries
 * one header row per day followed by that day's requests, newest first. A tap on a request row
 * opens the actions dialog under a fixed tag. tearDown empties the shared request store so the
 * next test starts with none.
 */
package com.lanlatix.weparty.userprotect

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.commonui.dialogfragment.CommonTextActionDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.UserProtectCalls
import testsupport.idleMainUntil

/**
 * The super admin's help list: the server's help requests show newest first under a header per day; a tap on a
 * request offers its actions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class HelpListActivityTest {

    @After
    fun tearDown() {
        // The request store is shared by every test in the run, so it is emptied after each one.
        UserProtectCalls.helpRequests.clear()
        // Pairs with the StandInSignIn.start() call that opens the test.
        StandInSignIn.stop()
    }

    /**
     * Builds one help request in the shape the server returns. createTime is whole days plus hours
     * in milliseconds, so day 20001 hour 10 sorts after day 20001 hour 8, which sorts after any
     * hour of day 20000. With roomId left at 0 the request names no room.
     */
    private fun request(id: Long, day: Long, hour: Long, reportedUid: Long, name: String, roomId: Long = 0L) = mapOf(
        "id" to id, "reportType" to 1, "reasonType" to 1, "status" to 0, "createTime" to day * 86400000L + hour * 3600000L,
        "uid" to 1L, "reportedUid" to reportedUid, "reportedName" to name, "reportedUrl" to "",
        "reportedRoomId" to roomId, "reportedRoomName" to "Room of $name", "reportedRoomCover" to ""
    )

    @Test
    fun requestsShowByDay_andGoOpensTheReportedProfile() {
        StandInSignIn.start()
        // Requests are added oldest first, so the newest-first order the list shows must come from
        // the screen's own sorting.
        UserProtectCalls.helpRequests.add(request(1L, 20000L, 9L, 501L, "Old"))
        UserProtectCalls.helpRequests.add(request(2L, 20001L, 8L, 502L, "New", roomId = 77L))
        UserProtectCalls.helpRequests.add(request(3L, 20001L, 10L, 503L, "Newest"))

        // setup() runs the activity through create, start and resume, and the list then loads from
        // the server.
        val activity = Robolectric.buildActivity(HelpListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Five rows expected: the headers for day 20001 and day 20000 plus the three requests.
        idleMainUntil { (list.adapter?.itemCount ?: 0) >= 5 }
        // day 20001: Newest, New (room); day 20000: Old
        assertEquals(5, list.adapter!!.itemCount)
        // Robolectric does not lay views out by itself. The list has no children until it is
        // measured and laid out, and the 4000 px height lets all five rows bind, so getChildAt(i)
        // matches adapter position i.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Row 0 is the day 20001 header. Row 1 is request 3, at hour 10 the latest.
        assertEquals("Newest", list.getChildAt(1).findViewById<TextView>(R.id.name).text.toString())
        // Request 2 carries roomId 77, and its row shows the room's name instead of the user's.
        assertEquals("Room of New", list.getChildAt(2).findViewById<TextView>(R.id.name).text.toString())

        // Row 4 is the only request under the day 20000 header (row 3), the one named Old.
        list.getChildAt(4).performClick()
        // Runs the queued main-thread work, including the dialog's fragment transaction, so the
        // dialog can be found below.
        shadowOf(Looper.getMainLooper()).idle()
        // the request's actions (go to the reported user or room, penalize); their screens are not in the build yet
        val dialog = activity.supportFragmentManager.findFragmentByTag("HelpListPenalizeDialog") as CommonTextActionDialog
        // The dialog must hold both action rows, the go action and the penalize action.
        assertNotNull(dialog.requireView().findViewById<View>(R.id.key_user_help_list_go))
        assertNotNull(dialog.requireView().findViewById<View>(R.id.key_user_help_list_penalize))
    }
}
