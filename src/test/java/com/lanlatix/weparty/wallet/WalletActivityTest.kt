package com.lanlatix.weparty.wallet

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.StandInStore
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.wallet.coin.CoinFragment
import java.util.concurrent.CopyOnWriteArrayList
import model.CoinItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/**
 * The wallet opens on its coin page: the user's coins from the server and the server's coin products at the store's
 * price; a product's click starts the store's payment, which the billing stand-in answers unpaid (nothing credited).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class WalletActivityTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
        StandInStore.reset()
        WalletCalls.products.clear()
    }

    @Test
    fun showsTheCoinsAndProductsAndAProductGoesToTheStore() {
        val account = StandInSignIn.start()
        // 500 is credited to currency 0 before the activity opens, so the page's first balance
        // request returns it and the count reads "500".
        WalletCalls.credit(account.uid, 0, 500)
        WalletCalls.products["default"] = CopyOnWriteArrayList(listOf(WalletCalls.Product(7, "coins_100", 100)))
        StandInStore.addProduct("coins_100", 990_000, "USD")

        val activity = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        // The fragment and its view may not exist yet, so each call looks them up again and gives
        // null until they do. The polling loop can call these helpers safely from its first pass.
        fun page() = activity.supportFragmentManager.fragments.firstOrNull { it is CoinFragment }?.view
        fun list() = page()?.findViewById<RecyclerView>(R.id.coin_recycler_view)?.adapter as MultiTypeListAdapter<*>?
        idleMainUntil {
            page()?.findViewById<TextView>(R.id.coin_count_text)?.text?.toString() == "500" &&
                list()?.currentList?.firstOrNull() is CoinItem
        }
        val adapter = list()!!
        // The row is bound through the adapter with the real recycler as its parent, so no layout
        // pass is needed.
        val row = adapter.createViewHolder(page()!!.findViewById(R.id.coin_recycler_view), adapter.getItemViewType(0))
        adapter.bindViewHolder(row, 0)
        assertEquals("100", row.itemView.findViewById<TextView>(R.id.coin_text).text.toString())
        assertEquals("USD 0.99", row.itemView.findViewById<TextView>(R.id.price_text).text.toString())

        row.itemView.performClick()
        idleMainUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.wallet_user_cancel) }
        // The unpaid flow credits nothing, so the balance stays at the 500 credited before.
        assertEquals(500, WalletCalls.balanceOf(account.uid, 0))
    }
}
