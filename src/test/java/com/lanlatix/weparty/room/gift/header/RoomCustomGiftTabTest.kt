/*
 * Signs in, adds the crown gift to GiftCalls, enters a room made for the signed-in uid, opens the
 * gift panel dialog by route and jumps its ViewPager2 to index 3. Every lookup is a lambda that
 * searches afresh on each call, so the idleMainUntil polls see fragments and adapters created
 * after earlier checks. tearDown removes the crown again, because otherwise GiftCalls.gifts would
 * still hold it in the next test.
 */
package com.lanlatix.weparty.room.gift.header

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.gift.GiftPageFragment
import com.lanlatix.weparty.gift.GiftPanelFragment
import com.lanlatix.weparty.gift.data.GiftListItem
import com.lanlatix.weparty.module.gift.data.GiftPageType
import com.lanlatix.weparty.room.enterRoomByRoute
import com.lanlatix.weparty.room.findFragment
import com.lanlatix.weparty.room.gift.RoomGiftPanelFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.GiftCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The room gift panel's Custom tab, once opened, shows the custom gift header and the custom gifts of the config. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomCustomGiftTabTest {

    private val crown = GiftCalls.Gift(90, "Crown", 50, "https://img.example/gift/crown.png", type = 1)

    @After
    fun tearDown() {
        GiftCalls.gifts.remove(crown)
        StandInSignIn.stop()
    }

    @Test
    fun customTabShowsItsHeaderAndGifts() {
        val me = StandInSignIn.start()
        GiftCalls.gifts.add(crown)
        val activity = enterRoomByRoute(LocalServer.state.newRoom(me.uid).roomId)
        (Router.getFragment("/room/send_gift_panel") as BaseDialogFragment).show(activity.supportFragmentManager)
        val layOut = {
            activity.findFragment(RoomGiftPanelFragment::class.java)?.dialog?.window?.decorView?.run {
                // Gives the dialog window a 1080x1920 layout so the pager and the grid inside it
                // have a size and can create their pages and rows before they are read.
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
        }
        val pager = { activity.findFragment(GiftPanelFragment::class.java)?.view?.findViewById<ViewPager2>(R.id.view_pager) }
        // Waits for more than 3 pages so that index 3 exists; setCurrentItem(3, false) then jumps
        // there without a smooth scroll.
        idleMainUntil { (pager()?.adapter?.itemCount ?: 0) > 3 }
        pager()!!.setCurrentItem(3, false)

        // Searches the whole fragment tree and picks the page by its CUSTOMIZE type, not by its
        // pager index.
        val customPage = { activity.allFragments().filterIsInstance<GiftPageFragment>().firstOrNull { it.giftPageType == GiftPageType.CUSTOMIZE } }
        // A missing page or adapter gives an empty list, and mapNotNull drops rows that are not
        // GiftListItem or have no gift info.
        val gifts = {
            layOut()
            ((customPage()?.view as RecyclerView?)?.adapter as MultiTypeListAdapter<*>?)?.currentList.orEmpty()
                .mapNotNull { (it as? GiftListItem)?.giftInfo?.id }
        }
        val header = { activity.findFragment(RoomCustomizeGiftHeaderFragment::class.java)?.view }
        // Both conditions are polled together, since the gift list and the header's visibility may
        // settle at different times.
        idleMainUntil { gifts().isNotEmpty() && header()?.visibility == View.VISIBLE }
        assertEquals(listOf(90L), gifts())
        assertEquals(View.VISIBLE, header()!!.visibility)
    }

    private fun FragmentActivity.allFragments(): List<Fragment> {
        // Depth-first, with each fragment before its children: fragments [P], with P holding [C1,
        // C2], give [P, C1, C2].
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return supportFragmentManager.fragments.flatMap { all(it) }
    }
}
