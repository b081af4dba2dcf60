package com.lanlatix.weparty.gift.treasure

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.gift.R
import com.lanlatix.weparty.gift.treasure.view.GrabTreasureGiftResultDialog
import com.lanlatix.weparty.room.sdk.service.getRoomService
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
import stubs.server.TreasureGiftCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/**
 * The room's treasure view shows an open treasure packet; a tap grabs a share of its coins and opens the result; a
 * tap on a packet already all grabbed opens that packet's result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class TreasureGiftFragmentTest {

    @After
    fun tearDown() {
        TreasureGiftCalls.packets.clear()
        StandInSignIn.stop()
    }

    @Test
    fun grabbingThePacketPaysTheShareAndShowsTheResult_andAGrabbedOutPacketShowsItsOwn() {
        val me = StandInSignIn.start()
        val owner = LocalServer.state.newAccount()
        val room = LocalServer.state.newRoom(owner.uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        // the owner's treasure gift opened a packet of 250 coins for 5 users
        val packet = TreasureGiftCalls.open(room.roomId, owner.uid, 250, 5)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val treasure = Router.getFragment("/gift/treasure_gift") as Fragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, treasure, "gift_treasure_fragment").commitNow()
        val packetView = { treasure.requireView().findViewById<View>(R.id.packet_cl) }
        idleMainUntil { packetView().isShown } // shown once the packet is pulled (its click listener makes it clickable at once)
        packetView().performClick()

        val result = { host.supportFragmentManager.fragments.filterIsInstance<GrabTreasureGiftResultDialog>().firstOrNull() }
        idleMainUntil { result()?.view?.findViewById<TextView>(R.id.reward_count_tv)?.text?.isNotEmpty() == true }
        assertEquals("x50", result()!!.requireView().findViewById<TextView>(R.id.reward_count_tv).text.toString())
        assertEquals(listOf(me.uid), packet.grabs.map { it.uid })
        assertEquals(50, WalletCalls.balanceOf(me.uid, 0))

        // a second packet, all grabbed by another user before the tap: its result shows that packet, not the first
        result()!!.dismiss()
        idleMainUntil { result() == null }
        val second = TreasureGiftCalls.open(room.roomId, owner.uid, 100, 1)
        second.grabs.add(TreasureGiftCalls.Grab(LocalServer.state.newAccount().uid, 100))
        idleMainUntil { packetView().isShown }
        packetView().performClick()
        val desc = { result()?.view?.findViewById<TextView>(R.id.desc_tv)?.text?.toString().orEmpty() }
        idleMainUntil { desc().isNotEmpty() }
        assertEquals(second.id, result()!!.packetId)
        assertEquals(View.VISIBLE, result()!!.requireView().findViewById<View>(R.id.grab_finish_tv).visibility)
        assertEquals(View.GONE, result()!!.requireView().findViewById<View>(R.id.my_reward_cl).visibility)
    }
}
