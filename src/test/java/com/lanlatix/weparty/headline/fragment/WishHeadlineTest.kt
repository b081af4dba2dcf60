/*
 * Shows that helping another user's wish is announced on the room's headline runway. First the
 * friend's wish list from BriroNixCalls is set to WISHED, along with its first gift wish. The
 * signed-in user, renamed, then enters the friend's room through the /room route and RoomActivity.
 * BriroNixViewModel.sendBriroNix is called and observed, and the test waits for the
 * BriroNixGlobalHeadline's content text before checking the sender's name and the help text.
 * tearDown empties BriroNixCalls' lists and helps and signs out, so wish state does not carry into
 * other tests.
 */
package com.lanlatix.weparty.headline.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.headline.view.BriroNixGlobalHeadline
import com.lanlatix.weparty.operation.brironix.viewmodel.BriroNixViewModel
import com.lanlatix.weparty.room.RoomActivity
import com.lanlatix.weparty.room.chatroom.ChatRoomFragment
import com.lanlatix.weparty.room.data.EnterRoomInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.BriroNixCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil
import testsupport.runMainTasksUntil

/** A gift sent to another user's wish shows on every room's headline runway, with the sender and the wish's helps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class WishHeadlineTest {

    @After
    fun tearDown() {
        BriroNixCalls.lists.clear()
        BriroNixCalls.helps.clear()
        StandInSignIn.stop()
    }

    @Test
    fun runway_showsAGiftSentToAWish() {
        val me = StandInSignIn.start()
        // The name given to the signed-in account is what tv_name must read at the end.
        LocalServer.state.accounts[me.uid]!!.name = "Helper"
        val friend = LocalServer.state.newAccount()
        // giftWishes[0] must exist in the list wishListOf returns; an empty list would throw here
        // before the room is entered.
        BriroNixCalls.wishListOf(friend.uid).apply { giftWishes[0].status = BriroNixCalls.WISHED; status = BriroNixCalls.WISHED }
        val room = LocalServer.state.newRoom(friend.uid)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/room").putParcelableExtra("extra_enter_room_info", EnterRoomInfo(room.roomId, "test")).navigate()
        var started: Intent? = null
        idleMainUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        val activity = Robolectric.buildActivity(RoomActivity::class.java, started).setup().get()
        val runway = {
            activity.supportFragmentManager.fragments.filterIsInstance<ChatRoomFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<HeadlineFragment>()?.firstOrNull()?.view
        }
        idleMainUntil { runway() != null }

        // The empty observer keeps the returned LiveData active so the send is carried out; its
        // results are not checked.
        BriroNixViewModel().sendBriroNix(1L, friend.uid, room.roomId).observeForever {}
        val headline = { runway()?.let { find(it) } }
        // Non-empty tv_content is taken as the sign that the headline is filled, and both texts
        // are then read from the same view.
        runMainTasksUntil { headline()?.findViewById<TextView>(R.id.tv_content)?.text?.isNotEmpty() == true }
        assertEquals("Helper", headline()!!.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("helped a wish to 1 gifts", headline()!!.findViewById<TextView>(R.id.tv_content).text.toString())
    }

    /**
     * Depth-first walk that returns the first BriroNixGlobalHeadline in child order, or null.
     * headline() repeats the walk on every poll, so a view attached late is still found.
     */
    private fun find(view: View): BriroNixGlobalHeadline? = when (view) {
        is BriroNixGlobalHeadline -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
