/*
 * Seeds one item into the backpack that LocalServer keeps for the signed-in account. It then opens
 * BackpackActivity and waits for the item's card to show a count of x1. Pressing use opens
 * CommonDialog, and confirming it must empty the server's list for the account. The screen must
 * reload so that position 0 no longer has a count view.
 */
package com.lanlatix.weparty.backpack

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.backpack.PackageItemType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.BackpackCalls
import testsupport.idleMainUntil

/**
 * The backpack lists what the server holds for the user; using an item (after the confirm) spends it on the server
 * and the list loads again, now empty.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BackpackActivityTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun listsTheItemsAndUsingOneSpendsIt() {
        val account = StandInSignIn.start()
        // Added before the activity is built, so the screen's first load already returns it.
        BackpackCalls.itemsOf(account.uid).add(BackpackCalls.Item(5, PackageItemType.GOOD.type, 9, 86_400, 1, "https://cdn.example/item.png", 1))
        val activity = Robolectric.buildActivity(BackpackActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // A card counts as ready only once position 0 has a view holder containing tv_num;
        // checking earlier would find nothing.
        idleMainUntil { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_num) != null }
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("x1", card.findViewById<TextView>(R.id.tv_num).text.toString())

        card.findViewById<TextView>(R.id.btn_use).performClick()
        // The confirm dialog is found by its fragment tag, and its view exists only after the show
        // transaction has run.
        idleMainUntil { activity.supportFragmentManager.findFragmentByTag("CommonDialog")?.view != null }
        activity.supportFragmentManager.findFragmentByTag("CommonDialog")!!.requireView()
            .findViewById<TextView>(com.lanlatix.weparty.R.id.tv_confirm).performClick()
        // Waits for both the server spend and the reloaded list. Checking only the server side
        // could pass while the screen still shows the old card.
        idleMainUntil { BackpackCalls.itemsOf(account.uid).isEmpty() && list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_num) == null }
        assertTrue(BackpackCalls.itemsOf(account.uid).isEmpty())
        // The reloaded adapter still reports one item, and the wait above showed it has no tv_num
        // at position 0.
        assertEquals(1, list.adapter!!.itemCount)
    }
}
