/*
 * Signs in, enters a room made for the signed-in uid, opens the room gift panel dialog by route
 * and clicks the first treasure gift in the grid. It then waits for the view of
 * RoomGiftCommonHeaderFragment to turn visible. On every call the treasure lambda lays out the
 * dialog window at 1080x1920 and returns the item view of the first GiftListItem whose gift
 * reports isTreasureGift. So the poll passes only once the list is loaded and that row has a bound
 * view holder. The header is also looked up afresh on each poll, since it may appear only after
 * the click.
 */
package com.lanlatix.weparty.room.gift.header

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.gift.GiftPageFragment
import com.lanlatix.weparty.gift.data.GiftListItem
import com.lanlatix.weparty.room.enterRoomByRoute
import com.lanlatix.weparty.room.findFragment
import com.lanlatix.weparty.room.gift.RoomGiftPanelFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** Choosing a treasure gift in the room's gift panel shows the treasure header above it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomTreasureGiftHeaderTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun treasureGiftShowsItsHeader() {
        val me = StandInSignIn.start()
        val activity = enterRoomByRoute(LocalServer.state.newRoom(me.uid).roomId)
        (Router.getFragment("/room/send_gift_panel") as BaseDialogFragment).show(activity.supportFragmentManager)
        val treasure = {
            activity.findFragment(RoomGiftPanelFragment::class.java)?.dialog?.window?.decorView?.run {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            val grid = activity.findFragment(GiftPageFragment::class.java)?.view as RecyclerView?
            val items = (grid?.adapter as MultiTypeListAdapter<*>?)?.currentList.orEmpty()
            grid?.findViewHolderForAdapterPosition(items.indexOfFirst { (it as? GiftListItem)?.giftInfo?.isTreasureGift() == true })?.itemView
        }
        idleMainUntil { treasure() != null }
        treasure()!!.performClick()

        val header = { activity.findFragment(RoomGiftCommonHeaderFragment::class.java) }
        idleMainUntil { header()?.view?.visibility == View.VISIBLE }
        // isVisible also needs the fragment to be added, not hidden and attached to a window,
        // beyond the view visibility polled above.
        assertTrue(header()!!.isVisible)
    }
}
