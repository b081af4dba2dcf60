/*
 * Checks that reporting another member from the game room's online page reports that member and
 * not the signed-in user. The signed-in user creates and joins a room, and a second account joins
 * through its own call. The test then taps that member's report button and picks the report action
 * in the dialog tagged ProfileMoreActionDialog. Finally it checks the uid handed to the report
 * page.
 */
package com.lanlatix.weparty.room.ludo.setting

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.commonui.dialogfragment.CommonTextActionDialog
import com.lanlatix.weparty.room.OtherUser
import com.lanlatix.weparty.room.rowWithText
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.userprotect.report.SelectReportReasonNewFragment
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
import testsupport.idleMainUntil

/** On the game room's online page, reporting a member opens the report page for that member, not for oneself. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GameRoomOnlineUserReportTest {

    /**
     * Runs whether the test passes or fails, so the next test never inherits this signed-in
     * account.
     */
    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun reportingAMemberReportsThatMember() {
        // Sign-in comes first because the room is created for me.uid and joined as this account.
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        // runBlocking waits for the suspend join to return, so the room is joined before any view
        // is built.
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        val guest = OtherUser().apply { account.name = "Bob" }
        // The guest joins after me, so the list has to pick him up later; the wait below allows
        // for that.
        assertEquals(200, guest.call("ROOM_JOIN", "roomId" to room.roomId))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = GameRoomOnlineUserFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val members = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The list fills asynchronously; clicking before the row exists would make the !! below
        // throw.
        idleMainUntil { members.rowWithText("Bob") != null }

        members.rowWithText("Bob")!!.findViewById<View>(R.id.report_button).performClick()
        // A lambda and not a value, because the dialog is only added after the click and must be
        // looked up again on each poll.
        val actions = { activity.supportFragmentManager.findFragmentByTag("ProfileMoreActionDialog") as? CommonTextActionDialog }
        idleMainUntil { actions()?.view != null }
        actions()!!.requireView().findViewById<View>(R.id.key_user_protect_report).performClick()
        val report = { activity.supportFragmentManager.fragments.filterIsInstance<SelectReportReasonNewFragment>().firstOrNull() }
        idleMainUntil { report() != null }
        // The point of the test: extra_uid must equal the guest's uid, not me.uid.
        assertEquals(guest.uid, report()!!.requireArguments().getLong("extra_uid"))
    }
}
