/*
 * Signs in, creates an owner and a room for them on LocalServer, and enters the room through the
 * /room route from a bare host activity. It then builds RoomActivity from the intent that the
 * route started. On each poll the treasure fragment is found by its gift_treasure_fragment tag in
 * the child manager of ChatRoomFragment. After TreasureGiftCalls.open opens a packet in the room,
 * the test waits for the packet view and for one GIFT_TREASURE_SHOW chat message, clicks the
 * packet and checks the grab row. tearDown clears TreasureGiftCalls.packets so that later tests
 * start with none.
 */
package com.lanlatix.weparty.room.gift.treasure

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.chat.message2.GrabGiftTreasureMsgContent
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.gift.R as GiftR
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.room.RoomActivity
import com.lanlatix.weparty.room.chat.manager.chatMessageManagerHolder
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
import stubs.server.LocalServer
import stubs.server.TreasureGiftCalls
import testsupport.idleMainUntil

/**
 * A treasure opened in the room (NEW_BOXGIFT): the room's treasure view shows it and the room's treasure comp puts
 * it into the chat; the user's grab (GRAB_BOXGIFT, pushed to the room) comes back as the chat's grab row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class TreasureGiftCompTest {

    @After
    fun tearDown() {
        TreasureGiftCalls.packets.clear()
        StandInSignIn.stop()
    }

    @Test
    fun aTreasureInTheRoomShowsInTheChat_andAGrabAddsItsRow() {
        val me = StandInSignIn.start()
        val owner = LocalServer.state.newAccount()
        val room = LocalServer.state.newRoom(owner.uid)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/room").putParcelableExtra("extra_enter_room_info", EnterRoomInfo(room.roomId, "test")).navigate()
        var started: Intent? = null
        // The route only starts an activity from the host, and also stores the intent in started
        // on the poll where it first appears.
        idleMainUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        val activity = Robolectric.buildActivity(RoomActivity::class.java, started).setup().get()
        val treasure = {
            activity.supportFragmentManager.fragments.filterIsInstance<ChatRoomFragment>().firstOrNull()
                ?.childFragmentManager?.findFragmentByTag("gift_treasure_fragment") as Fragment?
        }
        idleMainUntil { treasure()?.view != null }

        val packet = TreasureGiftCalls.open(room.roomId, owner.uid, 250, 5)
        val packetView = { treasure()!!.requireView().findViewById<View>(GiftR.id.packet_cl) }
        idleMainUntil { packetView().isShown }
        val chat = { type: MessageType -> chatMessageManagerHolder().messageList().filter { it.type == type } }
        idleMainUntil { chat(MessageType.GIFT_TREASURE_SHOW).isNotEmpty() }
        assertEquals(1, chat(MessageType.GIFT_TREASURE_SHOW).size)

        packetView().performClick()
        idleMainUntil { chat(MessageType.GRAB_GIFT_TREASURE).isNotEmpty() }
        // single() fails the test if more than one grab row arrived, and the cast requires the
        // row's content to be a grab.
        val grab = chat(MessageType.GRAB_GIFT_TREASURE).single().content as GrabGiftTreasureMsgContent
        assertEquals(me.uid, grab.graberUserInfo?.userInfo?.uid)
        // packet.grabs.single() expects the user's grab to be the packet's only one, and its coin
        // must equal the row's grabbedValue.
        assertEquals(packet.grabs.single().coin, grab.grabRecord.grabbedValue)
    }
}
