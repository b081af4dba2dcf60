/*
 * Checks a gift sent from the room's gift panel. The signed-in user creates and joins a room, gets
 * 1000 coins, and puts another account on mic 2. The test taps the bottom bar's gift button and,
 * in each poll, lays out the panel dialog's window by hand to find gift 2's cell. It waits until
 * the receiver picker holds only the singer. After tapping the gift and send, it waits for the
 * send record and for the panel to close. Then it checks the gift, receiver, room, and a 10-coin
 * charge.
 */
package com.lanlatix.weparty.gift

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.common.Result2
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.gift.data.GiftListItem
import com.lanlatix.weparty.gift.viewmodel.GiftViewModel
import com.lanlatix.weparty.gift.viewmodel.GiftViewModelFactory
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.module.wallet.data.Currency
import com.lanlatix.weparty.room.gift.RoomGiftPanelFragment
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.operate.RoomBottomOperateFragment
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.GiftCalls
import stubs.server.LocalServer
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/**
 * The room's gift button opens the gift panel; a gift picked on its page is sent to the user on the mic: the server
 * takes its price from the sender's coins, and the panel closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SendGiftPanelFragmentTest {

    /**
     * Clears the send records, since the test asserts exactly one.
     */
    @After
    fun tearDown() {
        GiftCalls.sends.clear()
        StandInSignIn.stop()
    }

    @Test
    fun pickedGiftIsSentToTheUserOnTheMic() {
        val me = StandInSignIn.start()
        val singer = LocalServer.state.newAccount()
        val room = LocalServer.state.newRoom(me.uid)
        // The room must be joined before the seat operation below.
        assertTrue(runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) } is Result2.Success)
        WalletCalls.credit(me.uid, 0, 1000)
        WalletModule.refreshWallet()
        // The wallet refresh is asynchronous; this waits for 1000 so the panel reads it.
        idleMainUntil { WalletModule.getBalance(Currency.Coin) == 1000L }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Made in the activity's view model store before the seat change. Later lookups with this
        // activity as owner return this same instance.
        ViewModelProvider(activity, RoomViewModelFactory())[RoomSeatViewModel::class.java]
        // Puts the singer on mic 2, the seat the panel's receiver picker chooses from.
        assertTrue(runBlocking { getRoomService().seatController().seatOperate(MicOperate.MIC_ON, MicIndex.MIC_2, singer.uid) } is Result2.Success)
        val bottom = RoomBottomOperateFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, bottom).commitNow()

        // The !! fails the test if the bottom bar has no gift button.
        bottom.getOperateItemById(RoomBottomOperateFragment.OPERATE_BTN_GIFT)!!.performClick()
        val fm = activity.supportFragmentManager
        // Each call lays the dialog out again, then looks for gift 2's cell. If the gift is not in
        // the list, indexOfFirst gives −1 and findViewHolderForAdapterPosition returns null, so
        // the wait goes on.
        val heart = {
            // the dialog's window is laid out by hand (the pager makes its pages and the grid its cells on layout)
            val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
            find(fm, RoomGiftPanelFragment::class.java)?.dialog?.window?.decorView?.run { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
            val grid = find(fm, GiftPageFragment::class.java)?.view as RecyclerView?
            val items = (grid?.adapter as MultiTypeListAdapter<*>?)?.currentList.orEmpty()
            grid?.findViewHolderForAdapterPosition(items.indexOfFirst { (it as? GiftListItem)?.giftInfo?.id == 2L })?.itemView
        }
        // the panel's receiver picker chooses the singer
        val gifts = ViewModelProvider(activity, GiftViewModelFactory())[GiftViewModel::class.java]
        // The cell and the receiver choice load separately, so both must be ready before the tap.
        idleMainUntil { heart() != null && gifts.selectedUids == setOf(singer.uid) }
        heart()!!.performClick()
        // The send button belongs to SendGiftPanelFragment, found inside the panel's child
        // fragments.
        find(fm, SendGiftPanelFragment::class.java)!!.requireView().findViewById<View>(R.id.send_btn).performClick()

        // Waits for both the server record and the panel's closing, since each arrives on its own.
        idleMainUntil { GiftCalls.sends.isNotEmpty() && find(fm, RoomGiftPanelFragment::class.java) == null }
        val send = GiftCalls.sends.single()
        assertEquals(2L, send.giftId)
        assertEquals(listOf(singer.uid), send.receivers)
        assertEquals(room.roomId, send.roomId)
        // 1000 − 990 shows gift 2 costs 10 coins.
        assertEquals(990, WalletCalls.balanceOf(me.uid, 0))
        assertNull(find(fm, RoomGiftPanelFragment::class.java))
    }

    /**
     * Searches depth first through each fragment and its child manager and returns the first
     * instance of c. It does not search below a fragment that matches, and returns null when none
     * does.
     */
    private fun <T> find(fm: FragmentManager, c: Class<T>): T? =
        fm.fragments.firstNotNullOfOrNull { if (c.isInstance(it)) c.cast(it) else find(it.childFragmentManager, c) }
}
