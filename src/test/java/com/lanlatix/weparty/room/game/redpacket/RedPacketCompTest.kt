package com.lanlatix.weparty.room.game.redpacket

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.game.R as GameR
import com.lanlatix.weparty.game.redpacket.dialog.GrabRedPacketDialog
import com.lanlatix.weparty.game.redpacket.dialog.SendRedPacketDialog
import com.lanlatix.weparty.module.room.data.RedPacketInfo
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.module.wallet.data.Currency
import com.lanlatix.weparty.room.R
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
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.LocalServer
import stubs.server.RedPacketCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/**
 * A red packet sent in the room (red_packet/send, pushed to the room): the room's red packet comp, which gets the
 * packets through the game module's service, pops the packet's grab dialog, and once that is closed shows its entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RedPacketCompTest {

    @After
    fun tearDown() {
        RedPacketCalls.packets.clear()
        StandInSignIn.stop()
    }

    @Test
    fun aPacketSentInTheRoomPopsItsGrabDialog_thenItsEntry() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(LocalServer.state.newAccount().uid)
        WalletCalls.credit(me.uid, 0, 1000)
        WalletModule.refreshWallet()
        // The currency 0 credited above is what Currency.Coin reads here; waiting makes the app's
        // cached balance reach 1000 before the packet is sent.
        idleMainUntil { WalletModule.getBalance(Currency.Coin) == 1000L }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/room").putParcelableExtra("extra_enter_room_info", EnterRoomInfo(room.roomId, "test")).navigate()
        var started: Intent? = null
        // Robolectric does not start the routed activity itself; nextStartedActivity hands over
        // the recorded intent once and consumes it, so the intent is kept in started.
        idleMainUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        val activity = Robolectric.buildActivity(RoomActivity::class.java, started).setup().get()
        val roomFragment = { activity.supportFragmentManager.fragments.filterIsInstance<ChatRoomFragment>().firstOrNull() }
        idleMainUntil { roomFragment()?.view != null }

        val send = SendRedPacketDialog()
        send.show(activity.supportFragmentManager, "send")
        idleMainUntil { send.view != null }
        send.requireView().findViewById<View>(GameR.id.send_button).performClick()
        // frames (and the clock they move: the grab dialog closes itself after 3 s) only as the test says
        ShadowChoreographer.setPaused(true)

        // The dialog is looked up in the room fragment's child fragment manager; as? yields null
        // until a dialog of that type is there under the tag.
        val grab = { roomFragment()!!.childFragmentManager.findFragmentByTag("GrabRedPacket") as? GrabRedPacketDialog }
        idleMainUntil { grab()?.view != null }
        val packet = RedPacketCalls.packets[room.roomId]!!.single()
        assertEquals(packet.id, grab()!!.requireArguments().getParcelable<RedPacketInfo>("extra_red_packet_info")!!.redPacketId)

        val entry = roomFragment()!!.requireView().findViewById<View>(R.id.room_red_packet_entry)
        assertEquals(View.GONE, entry.visibility)
        // With frames paused, the dialog's 3 s self-close cannot fire, so this click is what
        // closes it.
        grab()!!.requireView().findViewById<View>(GameR.id.close_btn).performClick()
        idleMainUntil { entry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, entry.visibility)
    }
}
