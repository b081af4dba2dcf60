/*
 * Another account owns the room; the signed-in user joins it, gets 1000 coins and waits for the
 * app's wallet to show them. SendGiftFromChatDialog is given gift 2 and the owner as receiver,
 * shown on a plain FragmentActivity, and tapped once its send button is enabled. The test then
 * waits for the server's send record and the coin deduction, and checks the send's sender,
 * receivers and room.
 */
package com.lanlatix.weparty.room.gift

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.module.wallet.data.Currency
import com.lanlatix.weparty.room.R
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

/** The say-hi gift dialog of a joined room sends its gift through the gift module: the server takes the coins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SendGiftFromChatDialogTest {

    @After
    fun tearDown() {
        GiftCalls.sends.clear()
        StandInSignIn.stop()
    }

    @Test
    fun sendingTheGiftReachesTheServerAndTakesTheCoins() {
        val me = StandInSignIn.start()
        val other = LocalServer.state.newAccount()
        // The receiver owns the room, so the sender is an ordinary member of it.
        val room = LocalServer.state.newRoom(other.uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        WalletCalls.credit(me.uid, 0, 1000)
        WalletModule.refreshWallet()
        idleMainUntil { WalletModule.getBalance(Currency.Coin) == 1000L }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SendGiftFromChatDialog().apply {
            arguments = Bundle().apply {
                putLong("extra_gift_id", 2L)
                putLong("extra_to_uid", other.uid)
            }
        }
        dialog.show(activity.supportFragmentManager, "gift")
        // the send button is enabled once the gift's info came from the server
        idleMainUntil { dialog.view?.findViewById<View>(R.id.btn_send)?.isEnabled == true }
        dialog.requireView().findViewById<View>(R.id.btn_send).performClick()

        // 1000 − 990 = 10 coins for one gift 2 to one receiver; waiting on both the record and the
        // balance lets the checks below see the finished send.
        idleMainUntil { GiftCalls.sends.isNotEmpty() && WalletCalls.balanceOf(me.uid, 0) == 990 }
        val send = GiftCalls.sends.single()
        assertEquals(me.uid, send.sender)
        assertEquals(listOf(other.uid), send.receivers)
        // The arguments carry no room id, so the room named in the send comes from the join above.
        assertEquals(room.roomId, send.roomId)
    }
}
