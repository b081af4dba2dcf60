package com.lanlatix.weparty.wallet.orderhistory

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.rowWithText
import com.lanlatix.weparty.wallet.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/** The order history's income tab lists the diamonds the user received on the server, with the user they came from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class IncomeHistoryFragmentTest {

    @After
    fun tearDown() {
        WalletCalls.diamondRecords.clear()
        StandInSignIn.stop()
    }

    @Test
    fun incomeTabListsTheDiamondsReceived() {
        val me = StandInSignIn.start()
        // A second server account; its name is the text the income row must show.
        val mate = LocalServer.state.newAccount().apply { name = "Mate" }
        WalletCalls.receive(me.uid, mate.uid, 0, 300)

        val activity = Robolectric.buildActivity(OrderHistoryActivity::class.java).setup().get()
        // Page index 2 is the income tab. Its fragment appears only after the page switch is
        // handled, so it is looked up inside the wait.
        activity.binding.viewPager.currentItem = 2
        var list: RecyclerView? = null
        idleMainUntil {
            // The list is found again on each pass, because the fragment and its view appear only
            // after the pager creates the page.
            list = activity.supportFragmentManager.fragments.filterIsInstance<IncomeHistoryFragment>().firstOrNull()
                ?.view?.findViewById(R.id.recycler_view)
            list?.rowWithText("Mate") != null
        }
        // The amount shows the 300 received, with no sign added.
        assertEquals("300", list!!.rowWithText("Mate")!!.findViewById<TextView>(R.id.tv_amount).text.toString())
    }
}
