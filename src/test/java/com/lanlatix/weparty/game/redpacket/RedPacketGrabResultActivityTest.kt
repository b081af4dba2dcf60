/*
 * Follows a red packet grab from GrabRedPacketDialog into RedPacketGrabResultActivity. A packet of
 * 90 coins in 3 shares is registered in RedPacketCalls.packets for a room the user has joined, and
 * the dialog gets matching RedPacketInfo and the room id as arguments. Clicking grab should start
 * the result activity; the test takes that Intent from the host's shadow and builds the activity
 * from it, so the result screen receives exactly the extras the dialog sent. It then waits for two
 * list items and checks the coin text against the grab stored on the packet and against 30, and
 * that the empty layout stays hidden.
 */
package com.lanlatix.weparty.game.redpacket

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.game.redpacket.dialog.GrabRedPacketDialog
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.RedPacketCalls
import testsupport.idleMainUntil

/** After a grab, the result screen opens and shows the coins the server gave and the packet's grab records. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RedPacketGrabResultActivityTest {

    @After
    fun tearDown() {
        // The packets map outlives a single test, so it is emptied before sign-in ends.
        RedPacketCalls.packets.clear()
        StandInSignIn.stop()
    }

    @Test
    fun grabOpensTheResultWithTheCoinsGiven() {
        val me = StandInSignIn.start()
        val sender = LocalServer.state.newAccount()
        val room = LocalServer.state.newRoom(sender.uid)
        assertTrue(runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) } is Result2.Success)
        // The packet's id, sender and time are repeated in the RedPacketInfo below so the dialog
        // names this very packet.
        val packet = RedPacketCalls.Packet("rp-result", room.roomId, sender.uid, 90, 3, System.currentTimeMillis())
        // The room's packet list, keyed by the same room id the dialog gets as extra_room_id.
        RedPacketCalls.packets[room.roomId] = CopyOnWriteArrayList(listOf(packet))

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = GrabRedPacketDialog()
        dialog.arguments = bundleOf(
            "extra_red_packet_info" to RedPacketInfo("rp-result", sender.uid, 3, 0, 90, 0, packet.time),
            "extra_room_id" to room.roomId
        )
        dialog.show(host.supportFragmentManager, "grab")
        idleMainUntil { dialog.view != null }
        dialog.requireView().findViewById<View>(R.id.grab_btn).performClick()

        var started: Intent? = null
        // Robolectric hands back each started Intent only once, so it is kept in started on the
        // poll that first sees it; a later call would return null.
        idleMainUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        assertEquals(RedPacketGrabResultActivity::class.java.name, started!!.component?.className)
        val result = Robolectric.buildActivity(RedPacketGrabResultActivity::class.java, started).setup().get()
        val coin = result.findViewById<TextView>(R.id.tv_grab_coin)
        val list = result.findViewById<RecyclerView>(R.id.recycler_view)
        // the caller's record and the footer, once the packet's records have come
        idleMainUntil { list.adapter?.itemCount == 2 }
        // The shown coins must equal the caller's recorded grab; single fails if me grabbed more
        // than once or not at all.
        assertEquals(packet.grabs.single { it.uid == me.uid }.coins.toString(), coin.text.toString())
        // 30 is what 90 coins over 3 shares comes to.
        assertEquals("30", coin.text.toString())
        // one of three shares grabbed: the empty state stays hidden
        assertEquals(View.GONE, result.findViewById<View>(R.id.layout_empty).visibility)
    }
}
