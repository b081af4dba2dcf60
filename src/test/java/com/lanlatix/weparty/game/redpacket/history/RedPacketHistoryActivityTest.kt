/*
 * Opens RedPacketHistoryActivity for a room that already holds two packets in
 * RedPacketCalls.packets and checks that its list shows two items. The room id travels in the
 * extra_room_id extra; the packets differ in id, coins, shares and time, one sent a second before
 * the other. The signed-in user neither sends nor joins the room here. tearDown empties the
 * packets map before ending sign-in.
 */
package com.lanlatix.weparty.game.redpacket.history

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.RedPacketCalls
import testsupport.idleMainUntil

/** The red packet history of a room: it lists the packets sent into the room. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RedPacketHistoryActivityTest {

    @After
    fun tearDown() {
        RedPacketCalls.packets.clear()
        StandInSignIn.stop()
    }

    @Test
    fun listsTheRoomsSentPackets() {
        StandInSignIn.start()
        val sender = LocalServer.state.newAccount()
        val room = LocalServer.state.newRoom(sender.uid)
        val now = System.currentTimeMillis()
        // The two packets are stored in send order, the older one first.
        RedPacketCalls.packets[room.roomId] = CopyOnWriteArrayList(listOf(
            RedPacketCalls.Packet("rp-a", room.roomId, sender.uid, 100, 5, now - 1000),
            RedPacketCalls.Packet("rp-b", room.roomId, sender.uid, 500, 10, now)
        ))

        val intent = Intent().putExtra("extra_room_id", room.roomId)
        val activity = Robolectric.buildActivity(RedPacketHistoryActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // itemCount is null until the adapter is set, so the elvis makes it 0 and the poll keeps
        // going.
        idleMainUntil { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals(2, list.adapter?.itemCount)
    }
}
