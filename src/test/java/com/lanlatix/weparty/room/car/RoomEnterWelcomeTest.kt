package com.lanlatix.weparty.room.car

import androidx.recyclerview.widget.RecyclerView
import app.text.databinding.AtUserDataBindingSpan
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.room.OtherUser
import com.lanlatix.weparty.room.animView
import com.lanlatix.weparty.room.chat.ChatMessageFragment
import com.lanlatix.weparty.room.chatroom.ChatRoomFragment
import com.lanlatix.weparty.room.enterRoomByRoute
import com.lanlatix.weparty.room.findFragment
import com.lanlatix.weparty.room.rowWithText
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.RoomAttrCalls
import stubs.server.StoreCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil
import testsupport.runMainTasksUntil

/**
 * A visitor enters the room of the signed-in owner, who sits on his seat: the server's AUDIENCE_ENTER_ROOM_NOTIFY
 * brings the owner's chat the room's welcome message naming the visitor, and plays the car the visitor bought and set
 * in use in the store (an MP4, played by the VAP player) on the room's car effect view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomEnterWelcomeTest {

    @After
    fun tearDown() {
        StoreCalls.goods.removeIf { it.id == 71L }
        StandInSignIn.stop()
    }

    @Test
    fun visitorsEntryShowsTheWelcomeLineAndPlaysHisCar() {
        val room = LocalServer.state.newRoom(StandInSignIn.start().uid)
        RoomAttrCalls.welcomeMsgs[room.roomId] = "welcome to the party"
        val visitor = OtherUser().apply { account.name = "Vic" }
        visitor.buysAndUsesCar(71)

        val activity = enterRoomByRoute(room.roomId)
        assertTrue(idleMainUntil { !getRoomService().getSeatController().getMicSeat(MicIndex.OWNER).isSeatEmpty() })
        assertEquals(200, visitor.call("ROOM_JOIN", "roomId" to room.roomId))

        val chat = { activity.findFragment(ChatMessageFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.rv_chat_message) }
        val line = AtUserDataBindingSpan(visitor.uid, "Vic").displayText.toString() + "welcome to the party"
        assertTrue(idleMainUntil { chat().rowWithText(line) != null })
        val car = activity.findFragment(ChatRoomFragment::class.java)!!.requireView().findViewById<EffectView>(R.id.car_effect_view)
        assertTrue(runMainTasksUntil { car.animView()?.isRunning() == true })
    }
}

/** Adds car [goodsId] (an MP4) to the store, and the user buys it and sets it in use through the store's calls. */
internal fun OtherUser.buysAndUsesCar(goodsId: Long) {
    StoreCalls.goods.add(StoreCalls.Good(goodsId, StoreGoodType.CAR.type, "swan", 100, 86_400, dynamicResourceUrl = "https://resource.domain-six.example/store/car/swan.mp4"))
    WalletCalls.credit(uid, 0, 100)
    assertEquals(200, call("store/purchase", "goodsId" to goodsId))
    assertEquals(200, call("store/use", "goodsId" to goodsId, "opType" to 1))
}
