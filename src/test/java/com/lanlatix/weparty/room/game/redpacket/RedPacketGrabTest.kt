package com.lanlatix.weparty.room.game.redpacket

import android.os.Looper
import android.view.View
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.game.R as GameR
import com.lanlatix.weparty.game.redpacket.RedPacketGrabResultActivity
import com.lanlatix.weparty.game.redpacket.dialog.GrabRedPacketDialog
import com.lanlatix.weparty.room.OtherUser
import com.lanlatix.weparty.room.chatroom.ChatRoomFragment
import com.lanlatix.weparty.room.enterRoomByRoute
import com.lanlatix.weparty.room.findFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.LocalServer
import stubs.server.RedPacketCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/** A red packet another user sends into the room pops its grab dialog; Open grabs a share and shows the result screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RedPacketGrabTest {

    @After
    fun tearDown() {
        RedPacketCalls.packets.clear()
        StandInSignIn.stop()
    }

    @Test
    fun openGrabsAShare_andShowsTheResult() {
        val me = StandInSignIn.start()
        val sender = OtherUser()
        val room = LocalServer.state.newRoom(sender.uid)
        WalletCalls.credit(sender.uid, 0, 100)
        val activity = enterRoomByRoute(room.roomId)
        idleMainUntil { activity.findFragment(ChatRoomFragment::class.java)?.view != null }
        assertEquals(200, sender.call("red_packet/send", "roomId" to room.roomId, "coinValue" to 100, "maxGrabNum" to 5))
        // frames (and the clock they move: the grab dialog closes itself after 3 s) only as the test says; a pending
        // layout holds the main queue's plain tasks (the view model's coroutines) until a frame runs, so each wait
        // below lets one frame pass a turn
        ShadowChoreographer.setPaused(true)
        val frame = { shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()) }
        val grab = { activity.findFragment(GrabRedPacketDialog::class.java) }
        idleMainUntil { grab()?.view != null }

        grab()!!.requireView().findViewById<View>(GameR.id.grab_btn).performClick()

        var started: String? = null
        idleMainUntil { frame(); shadowOf(activity).nextStartedActivity?.component?.className?.also { started = it } != null }
        assertEquals(RedPacketGrabResultActivity::class.java.name, started)
        assertEquals(listOf(me.uid), RedPacketCalls.packets[room.roomId]!!.single().grabs.map { it.uid })
        assertEquals(20, WalletCalls.balanceOf(me.uid, 0))
    }
}
