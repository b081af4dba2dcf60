package com.lanlatix.weparty.room.gift.view

import android.view.ViewGroup
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.gift.effect.SendGiftNoticeEffectView
import com.lanlatix.weparty.module.gift.effect.SendGiftNoticeLayout
import com.lanlatix.weparty.room.OtherUser
import com.lanlatix.weparty.room.RoomActivity
import com.lanlatix.weparty.room.chatroom.ChatRoomFragment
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
import stubs.server.GiftCalls
import stubs.server.LocalServer
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/**
 * A gift another user sends in the room reaches the room screen's sent-gift notices: the notice layout in the
 * room's notice container opens its channels (notice views) for it. A channel loads the gift's icon before the
 * notice slides in; the tests have no image network, so the check stops at the channels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomGiftCompTest {

    @After
    fun tearDown() {
        GiftCalls.sends.clear()
        StandInSignIn.stop()
    }

    @Test
    fun giftSentInTheRoomGoesToItsNotice() {
        val me = StandInSignIn.start()
        val sender = OtherUser()
        val room = LocalServer.state.newRoom(sender.uid)
        assertEquals(200, sender.call("ROOM_JOIN", "roomId" to room.roomId))
        assertTrue(runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) } is Result2.Success)
        val activity = Robolectric.buildActivity(RoomActivity::class.java).setup().get()
        val chat = { activity.supportFragmentManager.fragments.filterIsInstance<ChatRoomFragment>().firstOrNull { it.view != null } }
        idleMainUntil { chat() != null }
        val notices = { chat()!!.requireView().findViewById<ViewGroup>(R.id.send_gift_notice_view).getChildAt(0) as SendGiftNoticeLayout }
        assertEquals(0, notices().childCount)

        WalletCalls.credit(sender.uid, 0, 10)
        assertEquals(200, sender.call("gift/send", "roomId" to room.roomId, "giftId" to 2L, "giftCount" to 1, "uid" to listOf(me.uid)))
        idleMainUntil { notices().childCount > 0 }
        assertTrue(notices().childCount > 0)
        assertTrue(notices().getChildAt(0) is SendGiftNoticeEffectView)
    }
}
