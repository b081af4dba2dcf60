package com.lanlatix.weparty.store.frame

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreType
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.store.dialog.BuySuccessDialog
import com.lanlatix.weparty.store.util.StorePreviewHelper
import com.lanlatix.weparty.store.viewmodel.StoreViewModel
import com.lanlatix.weparty.module.wallet.data.Currency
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
import resource.Resource
import stubs.server.StoreCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/**
 * The store's frame preview (of a good with the url the server keeps) stays open, shows the price and, once the buy is confirmed, buys the frame with the user's coins and
 * shows the buy-success dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FrameReviewDialogTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun confirmedBuyTakesTheCoinsAndShowsTheSuccess() {
        val account = StandInSignIn.start()
        StoreCalls.goods.add(StoreCalls.Good(31, StoreGoodType.FRAME.type, "gold", 300, 86_400, url = "https://cdn.example/frame.svga"))
        WalletCalls.credit(account.uid, 0, 500)
        WalletModule.refreshWallet()
        idleMainUntil { WalletModule.getBalance(Currency.Coin) == 500L }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // the good as the store's list brings it from the server, with its resource url
        val goods = StoreViewModel().apply { getStoreGoodList(StoreGoodType.FRAME, StoreType.Normal) }.getStoreGoodListLiveData()
        // The empty observer keeps the LiveData active without a lifecycle owner, so its value
        // gets set.
        goods.observeForever { }
        idleMainUntil { goods.value != null }
        // The third part of the value holds the Resource; single() also fails if the list holds
        // more than one good.
        val info = (goods.value!!.third as Resource.Success).data.single()
        assertEquals("https://cdn.example/frame.svga", info.resUrl)

        val dialog = StorePreviewHelper.instance.createPreviewer(info) as FrameReviewDialog
        dialog.startPreview(activity.supportFragmentManager)
        // One idle runs the preview's show transaction before requireView.
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        assertTrue(dialog.isAdded)
        // The price shows as plain text, "300".
        assertEquals("300", view.findViewById<TextView>(R.id.tv_gold_coins).text.toString())

        view.findViewById<TextView>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // ConfirmBuyDialog is looked up in the preview's own child fragment manager.
        val confirm = dialog.childFragmentManager.findFragmentByTag("ConfirmBuyDialog")!!
        confirm.requireView().findViewById<TextView>(com.lanlatix.weparty.R.id.tv_confirm).performClick()
        // BuySuccessDialog is also found in the preview's child fragment manager.
        idleMainUntil { dialog.childFragmentManager.findFragmentByTag("BuySuccessDialog") is BuySuccessDialog }
        assertEquals(listOf(31L), StoreCalls.heldBy(account.uid).map { it.goodsId })
        // 500 coins minus the frame's 300 leaves 200.
        assertEquals(200, WalletCalls.balanceOf(account.uid, 0))
    }
}
