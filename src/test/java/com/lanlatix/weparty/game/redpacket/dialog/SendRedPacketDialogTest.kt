/*
 * Sends a red packet from SendRedPacketDialog in a joined room and checks both sides: a packet
 * stored in RedPacketCalls.packets for that room and a debit recorded in WalletCalls. The user is
 * first credited 1000, and WalletModule is refreshed and waited on until it reports 1000 coins, so
 * the dialog opens with a known balance. Clicking send with the dialog's first choices must yield
 * one packet from me of 100 coins for 5 users and leave a balance of 900. tearDown empties the
 * packets map before ending sign-in.
 */
package com.lanlatix.weparty.game.redpacket.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.module.wallet.data.Currency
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
import stubs.server.RedPacketCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/** The send dialog of a joined room: sending puts a packet of the chosen coins into the room, paid from the sender's coins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SendRedPacketDialogTest {

    @After
    fun tearDown() {
        RedPacketCalls.packets.clear()
        StandInSignIn.stop()
    }

    @Test
    fun sendingTakesTheCoinsAndOpensAPacketInTheRoom() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(LocalServer.state.newAccount().uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        // The credit lands only in WalletCalls; WalletModule sees it after refreshWallet, hence
        // the wait on getBalance.
        WalletCalls.credit(me.uid, 0, 1000)
        WalletModule.refreshWallet()
        idleMainUntil { WalletModule.getBalance(Currency.Coin) == 1000L }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SendRedPacketDialog()
        dialog.show(activity.supportFragmentManager, "send")
        idleMainUntil { dialog.view != null }
        // the first choices: 100 coins for 5 users
        dialog.requireView().findViewById<View>(R.id.send_button).performClick()

        // Both the packet and the debit are polled together so none of the assertions below run
        // before either has happened.
        idleMainUntil { RedPacketCalls.packets[room.roomId]?.isNotEmpty() == true && WalletCalls.balanceOf(me.uid, 0) == 900 }
        // single also checks that one click produced exactly one packet.
        val packet = RedPacketCalls.packets[room.roomId]!!.single()
        assertEquals(me.uid, packet.sender)
        assertEquals(100, packet.coins)
        assertEquals(5, packet.maxGrab)
        assertEquals(900, WalletCalls.balanceOf(me.uid, 0))
    }
}
