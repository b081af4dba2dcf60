package com.lanlatix.weparty.wallet

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.StandInStore
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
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
 * The Google recharge page lists only the server's coin products (a VIP product is left out), at the store's price; a
 * click starts the store's payment, which the billing stand-in answers unpaid (nothing credited).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GoogleWalletActivityTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
        StandInStore.reset()
        WalletCalls.products.clear()
    }

    @Test
    fun listsTheCoinProductsAndAClickGoesToTheStore() {
        val account = StandInSignIn.start()
        WalletCalls.products["default"] = CopyOnWriteArrayList(listOf(
            WalletCalls.Product(8, "vip_1", 0, "vip"), WalletCalls.Product(7, "coins_100", 100)))
        // The store prices are in micros: 990_000 is 0.99, which the row shows as "USD 0.99".
        StandInStore.addProduct("vip_1", 4_990_000, "USD")
        StandInStore.addProduct("coins_100", 990_000, "USD")

        val activity = Robolectric.buildActivity(GoogleWalletActivity::class.java).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = recycler.adapter as MultiTypeListAdapter<*>
        // The list is ready once its first item is a CoinItem; the size check that follows then
        // shows that the VIP product was left out.
        idleMainUntil { adapter.currentList.firstOrNull() is CoinItem }
        assertEquals(1, adapter.currentList.size)
        // The row is created and bound through the adapter directly, so no layout pass of the
        // recycler is needed.
        val row = adapter.createViewHolder(recycler, adapter.getItemViewType(0))
        adapter.bindViewHolder(row, 0)
        assertEquals("100", row.itemView.findViewById<TextView>(R.id.coin_text).text.toString())
        assertEquals("USD 0.99", row.itemView.findViewById<TextView>(R.id.price_text).text.toString())

        row.itemView.performClick()
        // No purchase is queued in the store, so the payment ends unpaid and the screen shows the
        // user-cancel text.
        idleMainUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.wallet_user_cancel) }
        // The coin balance, currency 0, stays at its starting 0.
        assertEquals(0, WalletCalls.balanceOf(account.uid, 0))
    }
}
