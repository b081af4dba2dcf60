/*
 * Checks that BriroNixDialog, opened for the signed-in user's own uid, lists five gifts from the
 * server. It then checks that picking the first and third gifts and pressing the set-wish button
 * stores a wish on the server. BriroNixCalls.lists holds the server's wish lists keyed by uid; the
 * test reads it back for the status and the wished gift ids, and tearDown clears it so the lists
 * do not carry into other tests.
 */
package com.lanlatix.weparty.operation.brironix

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.BriroNixCalls
import testsupport.idleMainUntil

/** The user's own wish dialog offers the server's gifts; the picked ones, confirmed, become the user's wish on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BriroNixDialogTest {

    @After
    fun tearDown() {
        BriroNixCalls.lists.clear()
        StandInSignIn.stop()
    }

    @Test
    fun pickedGiftsBecomeTheWish() {
        val me = StandInSignIn.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = BriroNixDialog().apply { arguments = Bundle().apply { putLong("extra_uid", me.uid) } }
        dialog.show(activity.supportFragmentManager)
        // The ?: 0 keeps the poll false while the view, the list or its adapter does not exist
        // yet.
        idleMainUntil { (dialog.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0) == 5 }
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(5, list.adapter?.itemCount)
        // The list is not attached to a real window, so it has no child views yet. Measuring it
        // and laying it out at 1000 by 1000 creates view holders for positions 0 and 2; otherwise
        // findViewHolderForAdapterPosition would return null and the !! below would throw.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        dialog.requireView().findViewById<View>(R.id.set_wish_button).performClick()

        idleMainUntil { BriroNixCalls.lists[me.uid]?.status == BriroNixCalls.WISHED }
        val wish = BriroNixCalls.lists[me.uid]!!
        assertEquals(BriroNixCalls.WISHED, wish.status)
        // With this server data, positions 0 and 2 carry gift ids 1 and 3. Only gifts marked
        // WISHED are compared, so gifts that were not picked can still be in giftWishes.
        assertEquals(listOf(1L, 3L), wish.giftWishes.filter { it.status == BriroNixCalls.WISHED }.map { it.giftId })
    }
}
