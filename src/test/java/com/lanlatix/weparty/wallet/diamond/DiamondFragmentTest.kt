package com.lanlatix.weparty.wallet.diamond

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.wallet.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/**
 * The wallet's diamond page shows the diamonds the server holds for the user and its exchange options; a confirmed
 * exchange takes the diamonds, gives the coins and shows the new balance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class DiamondFragmentTest {

    @After
    fun tearDown() {
        WalletCalls.exchangeOptions.clear()
        StandInSignIn.stop()
    }

    @Test
    fun showsTheBalanceAndExchangesDiamondsForCoins() {
        val account = StandInSignIn.start()
        // Currency 1 is the balance the diamond count shows: 300 here, read as "300" below.
        WalletCalls.credit(account.uid, 1, 300)
        // The option's row shows 100 diamonds and 80 coins; the exchange uses these two amounts.
        WalletCalls.exchangeOptions.add(WalletCalls.ExchangeOption(5, 100, 80))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DiamondFragment()
        // commitNow creates the fragment's view at once, so requireView below does not fail.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val count = fragment.requireView().findViewById<TextView>(R.id.my_diamond_count)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The wait holds for both the balance text and the first row's bound button, because they
        // load separately.
        idleMainUntil { count.text.toString() == "300" && list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.btn_exchange) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("100", row.findViewById<TextView>(R.id.tv_diamond).text.toString())
        assertEquals("80", row.findViewById<TextView>(R.id.tv_coin).text.toString())

        row.findViewById<TextView>(R.id.btn_exchange).performClick()
        // The confirm dialog is a child fragment tagged "CommonDialog", and its view appears only
        // after the main looper runs.
        idleMainUntil { fragment.childFragmentManager.findFragmentByTag("CommonDialog")?.view != null }
        fragment.childFragmentManager.findFragmentByTag("CommonDialog")!!.requireView()
            .findViewById<TextView>(com.lanlatix.weparty.R.id.tv_confirm).performClick()

        // 300 − 100 leaves 200 diamonds and 0 + 80 gives 80 coins. The shown count updates to the
        // new diamond balance.
        idleMainUntil { count.text.toString() == "200" }
        assertEquals(200, WalletCalls.balanceOf(account.uid, 1))
        assertEquals(80, WalletCalls.balanceOf(account.uid, 0))
    }
}
