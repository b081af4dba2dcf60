/*
 * Drives the room screen end to end against LocalServer. The signed-in user gets a room owned by a
 * fresh account, and the /room route is followed into RoomActivity. Once the HeadlineFragment
 * nested in ChatRoomFragment has a view, a gift from another named account is broadcast through
 * HeadlineCalls. The test then runs main tasks until the SendGiftGlobalHeadline that findSendGift
 * digs out of the runway shows that sender's name. tearDown stops StandInSignIn so the next test
 * starts signed out.
 */
package com.lanlatix.weparty.headline.fragment

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.headline.view.SendGiftGlobalHeadline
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
import stubs.server.GiftCalls
import stubs.server.HeadlineCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil
import testsupport.runMainTasksUntil

/**
 * The room screen holds the headline runway, which shows a gift sent anywhere (the server's global broadcast) with
 * its sender.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class HeadlineFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun roomHeadline_showsAGiftSentElsewhere() {
        val me = StandInSignIn.start()
        // The room's owner is a new account, not the signed-in user.
        val room = LocalServer.state.newRoom(LocalServer.state.newAccount().uid)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/room").putParcelableExtra("extra_enter_room_info", EnterRoomInfo(room.roomId, "test")).navigate()
        var started: Intent? = null
        // Router only asks host to start an activity, so the started Intent is captured by polling
        // the shadow's nextStartedActivity. RoomActivity is then built from that Intent by hand.
        idleMainUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        val activity = Robolectric.buildActivity(RoomActivity::class.java, started).setup().get()
        // Looked up afresh on each call because the fragments attach over several main-looper
        // passes; a null at any link means the runway is not there yet.
        val headline = {
            activity.supportFragmentManager.fragments.filterIsInstance<ChatRoomFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<HeadlineFragment>()?.firstOrNull()?.view
        }
        // Waiting here keeps the broadcast from being sent while no runway view exists.
        idleMainUntil { headline() != null }

        val sender = LocalServer.state.newAccount().apply { name = "Generous" }
        HeadlineCalls.broadcastGift(GiftCalls.Send(900L, sender.uid, 2L, 3, listOf(me.uid), 1L))
        val senderName = {
            headline()?.let { root -> findSendGift(root) }?.findViewById<TextView>(R.id.tv_sender_name)?.text?.toString()
        }
        runMainTasksUntil { senderName() == "Generous" }
        assertEquals("Generous", senderName())
    }

    /**
     * Depth-first walk of the view tree that returns the first SendGiftGlobalHeadline in child
     * order, or null when none is attached. For example, a root with children [TextView,
     * FrameLayout[SendGiftGlobalHeadline]] yields the nested headline.
     */
    private fun findSendGift(view: android.view.View): SendGiftGlobalHeadline? = when (view) {
        is SendGiftGlobalHeadline -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findSendGift(view.getChildAt(it)) }
        else -> null
    }
}
