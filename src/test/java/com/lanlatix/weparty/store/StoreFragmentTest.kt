package com.lanlatix.weparty.store

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.module.wallet.data.Currency
import com.lanlatix.weparty.store.dialog.BuySuccessDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StoreCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/**
 * The store's first tab lists the cars the server has on sale; buying one from its card takes the coins and shows the
 * buy-success dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class StoreFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun carTabListsTheGoodsOnSaleAndBuysOne() {
        val account = StandInSignIn.start()
        StoreCalls.goods.add(StoreCalls.Good(41, StoreGoodType.CAR.type, "rocket", 200, 86_400))
        // Frame 42 is of another good type, so the car tab must leave it out; the itemCount of 1
        // below checks that.
        StoreCalls.goods.add(StoreCalls.Good(42, StoreGoodType.FRAME.type, "gold", 300, 86_400))
        WalletCalls.credit(account.uid, 0, 500)
        WalletModule.refreshWallet()
        // The wait makes sure WalletModule reports the credited 500 coins before the store opens.
        idleMainUntil { WalletModule.getBalance(Currency.Coin) == 500L }

        // extra_type "0" opens the plain store page.
        val intent = Intent(RuntimeEnvironment.getApplication(), StoreActivity::class.java).putExtra("extra_type", "0")
        val activity = Robolectric.buildActivity(StoreActivity::class.java, intent).setup().get()
        var carTab: StoreFragment? = null
        // The tab and its rows appear over several main-looper turns, so the wait re-finds the car
        // tab on each pass until the first row's name view exists.
        idleMainUntil {
            val typeStore = activity.supportFragmentManager.fragments.firstOrNull { it is TypeStoreFragment }
            carTab = typeStore?.childFragmentManager?.fragments?.firstOrNull { it is StoreFragment && it.goodType == StoreGoodType.CAR.type } as StoreFragment?
            carTab?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_name) != null
        }
        val list = carTab!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(1, list.adapter!!.itemCount)
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("rocket", card.findViewById<TextView>(R.id.tv_name).text.toString())

        card.findViewById<TextView>(R.id.btn_buy).performClick()
        // The dialog's view exists only after its transaction runs; its confirm id comes from the
        // app module's R, not the store's.
        idleMainUntil { carTab!!.childFragmentManager.findFragmentByTag("ConfirmBuyDialog")?.view != null }
        carTab!!.childFragmentManager.findFragmentByTag("ConfirmBuyDialog")!!.requireView()
            .findViewById<TextView>(com.lanlatix.weparty.R.id.tv_confirm).performClick()
        idleMainUntil { carTab!!.childFragmentManager.findFragmentByTag("BuySuccessDialog") is BuySuccessDialog }
        // Only good 41 is held, so the frame was not bought along with the car.
        assertEquals(listOf(41L), StoreCalls.heldBy(account.uid).map { it.goodsId })
        // 500 coins minus the car's price of 200 leaves 300.
        assertEquals(300, WalletCalls.balanceOf(account.uid, 0))
    }
}
