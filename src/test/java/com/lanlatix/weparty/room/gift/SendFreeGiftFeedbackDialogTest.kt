/*
 * Joins a room the signed-in user owns, credits 100 coins and waits for the app's wallet to show
 * them. The dialog is given gift 1 and another account as receiver through its arguments, and it
 * is shown on a plain FragmentActivity. After the send button is clicked, the test waits until the
 * server has a send and the dialog is gone from the fragment manager. It then checks the single
 * send's gift and receiver and the sender's remaining coins.
 */
package com.lanlatix.weparty.room.gift

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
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
import stubs.server.GiftCalls
import stubs.server.LocalServer
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/** The free gift feedback dialog (its gift and receiver as its arguments) sends one of the gift to the receiver and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SendFreeGiftFeedbackDialogTest {

    @After
    fun tearDown() {
        GiftCalls.sends.clear()
        StandInSignIn.stop()
    }

    @Test
    fun sendsTheGiftToTheReceiver() {
        val me = StandInSignIn.start()
        val other = LocalServer.state.newAccount()
        val room = LocalServer.state.newRoom(me.uid)
        assertTrue(runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) } is Result2.Success)
        WalletCalls.credit(me.uid, 0, 100)
        WalletModule.refreshWallet()
        idleMainUntil { WalletModule.getBalance(Currency.Coin) == 100L }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SendFreeGiftFeedbackDialog().apply {
            // The gift and the receiver come only from these arguments; no room id is passed.
            arguments = Bundle().apply { putLong("extra_gift_id", 1L); putLong("extra_to_uid", other.uid) }
        }
        dialog.show(activity.supportFragmentManager)
        idleMainUntil { dialog.view != null }
        dialog.requireView().findViewById<View>(R.id.btn_send).performClick()

        // Both conditions are waited for, so the assertions run after the send is recorded and the
        // dialog has dismissed itself.
        idleMainUntil { GiftCalls.sends.isNotEmpty() && activity.supportFragmentManager.findFragmentByTag(SendFreeGiftFeedbackDialog.TAG) == null }
        val send = GiftCalls.sends.single()
        assertEquals(1L, send.giftId)
        assertEquals(listOf(other.uid), send.receivers)
        // 100 credited and 99 left: one coin taken for one gift to one receiver.
        assertEquals(99, WalletCalls.balanceOf(me.uid, 0))
    }
}
