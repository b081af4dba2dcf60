package com.lanlatix.weparty.wallet.orderhistory

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.wallet.R
import java.util.concurrent.CopyOnWriteArrayList
import model.ConsumeRecordItem
import model.OrderHistoryItem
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
 * The order history opens on the recharges the server recorded for the user, and its spending tab lists the coins
 * the user spent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class OrderHistoryActivityTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun listsTheServersRechargeAndSpendingRecords() {
        val account = StandInSignIn.start()
        // The single recharge record the first tab must show, as a row titled "google" with
        // "+100".
        WalletCalls.rechargeRecords[account.uid] = CopyOnWriteArrayList(listOf(
            WalletCalls.RechargeRecord(100, "USD", 100, "order_1", "google", 1, 1_700_000_000_000, "order_1", 0, 100, "default")
        ))
        // The 500 credit lets the 120 debit labelled "rocket" go through. The debit becomes the
        // spending row, shown as "-120".
        WalletCalls.credit(account.uid, 0, 500)
        WalletCalls.debit(account.uid, 0, 120, "rocket")

        val activity = Robolectric.buildActivity(OrderHistoryActivity::class.java).setup().get()
        // The first row of a page's list once it holds records, bound as the list binds it.
        fun rowOf(page: Class<*>): View? {
            // The helper gives null while the page's fragment or its view is missing, so the
            // polling loop simply tries again.
            val fragment = activity.supportFragmentManager.fragments.firstOrNull { page.isInstance(it) } ?: return null
            val list = fragment.view?.findViewById<RecyclerView>(R.id.recycler_view) ?: return null
            val adapter = list.adapter as MultiTypeAdapter
            // Only a first item that is an OrderHistoryItem or a ConsumeRecordItem counts as
            // loaded; any other first item keeps the wait going.
            if (adapter.items.firstOrNull() !is OrderHistoryItem && adapter.items.firstOrNull() !is ConsumeRecordItem) return null
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(0))
            adapter.bindViewHolder(holder, 0)
            return holder.itemView
        }
        idleMainUntil { rowOf(RechargeHistoryFragment::class.java) != null }
        // If no row is found, the failure message lists every fragment with its adapter items, to
        // show what the pages held instead.
        val recharge = rowOf(RechargeHistoryFragment::class.java) ?: throw AssertionError("no recharge row; pages: " +
            activity.supportFragmentManager.fragments.map { "$it " + ((it.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as MultiTypeAdapter?)?.items) })
        assertEquals("google", recharge.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("+100", recharge.findViewById<TextView>(R.id.tv_amount).text.toString())

        // Page index 1 is the spending tab, whose fragment loads its records after the switch.
        activity.binding.viewPager.currentItem = 1
        idleMainUntil { rowOf(ConsumptionHistoryFragment::class.java) != null }
        val spent = rowOf(ConsumptionHistoryFragment::class.java)!!
        assertEquals("rocket", spent.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("-120", spent.findViewById<TextView>(R.id.tv_amount).text.toString())
    }
}
