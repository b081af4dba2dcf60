package com.lanlatix.weparty.store

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The love store sells only to a user with an intimacy relation: without one, buying shows the invite tip and buys
 * nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class LoveStoreBuyTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun withoutAnIntimacyTheLoveStoreBuysNothing() {
        val account = StandInSignIn.start()
        // storeType Love places the good on the love page, which is why the search below looks
        // under the love TypeStoreFragment.
        StoreCalls.goods.add(StoreCalls.Good(51, StoreGoodType.CAR.type, "swan", 100, 86_400, storeType = StoreType.Love.type))
        // Currency 0 is the one read back at the end; 500 coins is more than the 100 price, so a
        // refused buy does not come from a short balance.
        WalletCalls.credit(account.uid, 0, 500)

        // extra_type "1" opens the love store page.
        val intent = Intent(RuntimeEnvironment.getApplication(), StoreActivity::class.java).putExtra("extra_type", "1")
        val activity = Robolectric.buildActivity(StoreActivity::class.java, intent).setup().get()
        var carTab: StoreFragment? = null
        // The nested fragments and list rows appear over several main-looper turns, so the tab is
        // found again on each pass, and the wait stops once the first row's name view exists.
        idleMainUntil {
            carTab = activity.supportFragmentManager.fragments.filterIsInstance<TypeStoreFragment>()
                .firstOrNull { it.type == StoreType.Love.type }?.childFragmentManager?.fragments
                ?.firstOrNull { it is StoreFragment && it.goodType == StoreGoodType.CAR.type } as StoreFragment?
            carTab?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_name) != null
        }
        val card = carTab!!.requireView().findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("swan", card.findViewById<TextView>(R.id.tv_name).text.toString())

        card.findViewById<TextView>(R.id.btn_buy).performClick()
        idleMainUntil { carTab!!.childFragmentManager.fragments.any { it is CommonDialog } }
        // The missing ConfirmBuyDialog shows the buy stopped before the confirm step.
        assertTrue(carTab!!.childFragmentManager.findFragmentByTag("ConfirmBuyDialog") == null)
        assertTrue(StoreCalls.heldBy(account.uid).isEmpty())
        // The balance is still the full 500 credited above.
        assertEquals(500, WalletCalls.balanceOf(account.uid, 0))
    }
}
