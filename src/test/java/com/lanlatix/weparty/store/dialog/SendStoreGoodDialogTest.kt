/*
 * Signs in a sender, creates a receiver account on the LocalServer, puts frame 61 on sale for 100
 * coins and credits the sender 500. The send dialog comes from the Router with the good in its
 * arguments; typing the receiver's sid and confirming opens SendStoreItemConfirmDialog, whose
 * confirm makes the purchase. The checks read holdings by the receiver's uid and the balance by
 * the sender's uid.
 */
package com.lanlatix.weparty.store.dialog

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.store.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.StoreCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/**
 * Sending a store good: the receiver is found by the short ID typed in, the confirm dialog shows them, and confirming
 * buys the good with the sender's coins for the receiver.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SendStoreGoodDialogTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun theGoodGoesToTheUserOfTheTypedId() {
        val sender = StandInSignIn.start()
        // The receiver is typed in by sid, but its holdings are looked up by uid.
        val receiver = LocalServer.state.newAccount()
        StoreCalls.goods.add(StoreCalls.Good(61, StoreGoodType.FRAME.type, "gold", 100, 86_400))
        WalletCalls.credit(sender.uid, 0, 500)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager

        (Router.getFragment("/send_store_good") as BaseDialogFragment).apply {
            arguments = Bundle().apply { putParcelable("extra_store_good_info", StoreGoodsInfo(id = 61, goodsType = StoreGoodType.FRAME.type, goldCoins = 100)) }
        }.show(fm)
        // The dialog is found by its tag once its view is created.
        idleMainUntil { fm.findFragmentByTag("SendStoreGoodDialog")?.view != null }
        val send = fm.findFragmentByTag("SendStoreGoodDialog")!!.requireView()
        send.findViewById<EditText>(R.id.et_user_id).setText(receiver.sid.toString())
        send.findViewById<TextView>(R.id.btn_confirm).performClick()

        // The confirm dialog appears only after the typed id has been looked up, so this wait
        // covers that lookup.
        idleMainUntil { fm.findFragmentByTag("SendStoreItemConfirmDialog")?.view != null }
        fm.findFragmentByTag("SendStoreItemConfirmDialog")!!.requireView().findViewById<TextView>(R.id.btn_confirm).performClick()
        // The purchase finishes asynchronously, so the checks wait until the receiver holds
        // something.
        idleMainUntil { StoreCalls.heldBy(receiver.uid).isNotEmpty() }
        assertEquals(listOf(61L), StoreCalls.heldBy(receiver.uid).map { it.goodsId })
        // 500 coins minus the frame's 100 leaves 400 with the sender.
        assertEquals(400, WalletCalls.balanceOf(sender.uid, 0))
    }
}
