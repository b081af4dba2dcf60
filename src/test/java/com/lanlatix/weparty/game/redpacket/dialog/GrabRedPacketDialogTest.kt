/*
 * Grabs from a room's packet through GrabRedPacketDialog and checks the effects recorded by the
 * stubs: the grab stored on the RedPacketCalls packet and the coins credited in WalletCalls. The
 * signed-in user joins a room owned by another account, a packet of 100 coins in 4 shares is
 * registered for it, and the dialog is given RedPacketInfo repeating that packet's values plus the
 * room id. After the click the test polls until WalletCalls.balanceOf(me.uid, 0) reaches 25, then
 * checks that me is the only grabber. tearDown empties the packets map before ending sign-in.
 */
package com.lanlatix.weparty.game.redpacket.dialog

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.module.room.data.RedPacketInfo
import com.lanlatix.weparty.room.sdk.service.getRoomService
import java.util.concurrent.CopyOnWriteArrayList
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
import stubs.server.RedPacketCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/** The grab dialog of a room's packet: a grab takes one share of the packet, credited in coins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GrabRedPacketDialogTest {

    @After
    fun tearDown() {
        RedPacketCalls.packets.clear()
        StandInSignIn.stop()
    }

    @Test
    fun grabTakesOneShareOfThePacket() {
        val me = StandInSignIn.start()
        val sender = LocalServer.state.newAccount()
        val room = LocalServer.state.newRoom(sender.uid)
        // The join must succeed first; the dialog is then opened in that room.
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        val packet = RedPacketCalls.Packet("rp-test", room.roomId, sender.uid, 100, 4, System.currentTimeMillis())
        RedPacketCalls.packets[room.roomId] = CopyOnWriteArrayList(listOf(packet))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = GrabRedPacketDialog()
        // The id, sender, 4, 100 and time repeat the registered packet's values so the dialog
        // grabs from that packet.
        dialog.arguments = bundleOf(
            "extra_red_packet_info" to RedPacketInfo("rp-test", sender.uid, 4, 0, 100, 0, packet.time),
            "extra_room_id" to room.roomId
        )
        dialog.show(activity.supportFragmentManager, "grab")
        idleMainUntil { dialog.view != null }
        dialog.requireView().findViewById<View>(R.id.grab_btn).performClick()

        // 25 is 100 coins over 4 shares; the wait covers both the grab and the credit that follows
        // it.
        idleMainUntil { WalletCalls.balanceOf(me.uid, 0) == 25 }
        // Exactly one grab, by me: a single click grabbed once.
        assertEquals(listOf(me.uid), packet.grabs.map { it.uid })
        assertEquals(25, WalletCalls.balanceOf(me.uid, 0))
    }
}
