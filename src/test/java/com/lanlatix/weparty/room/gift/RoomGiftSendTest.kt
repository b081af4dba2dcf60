/*
 * The signed-in owner gets 25 coins, enters the room by route and seats two other accounts on
 * MIC_2 and MIC_3 through the seat controller. With the gift panel open, the gift helper lays the
 * panel out and finds a gift's cell by id, and the receivers are set straight on the gift view
 * model. Two sends follow a second apart, gift 3 first and then gift 2. Only gift 2 must reach the
 * server, with its coins taken from the sender and credited to both receivers.
 */
package com.lanlatix.weparty.room.gift

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.Result2
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.gift.GiftPageFragment
import com.lanlatix.weparty.gift.SendGiftPanelFragment
import com.lanlatix.weparty.gift.data.GiftListItem
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.module.wallet.data.Currency
import com.lanlatix.weparty.room.enterRoomByRoute
import com.lanlatix.weparty.room.findFragment
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import stubs.server.GiftCalls
import stubs.server.LocalServer
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/** In a room entered by its route, the gift panel lists the gifts; a send to two seated users is paid in coins, a dearer one refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomGiftSendTest {

    @After
    fun tearDown() {
        GiftCalls.sends.clear()
        StandInSignIn.stop()
    }

    @Test
    fun panelListsTheGifts_andSendsToTwoSeatedUsers() {
        val me = StandInSignIn.start()
        val (a, b) = LocalServer.state.newAccount() to LocalServer.state.newAccount()
        val room = LocalServer.state.newRoom(me.uid)
        WalletCalls.credit(me.uid, 0, 25)
        val activity = enterRoomByRoute(room.roomId)
        for ((mic, user) in listOf(MicIndex.MIC_2 to a, MicIndex.MIC_3 to b)) {
            assertTrue(runBlocking { getRoomService().seatController().seatOperate(MicOperate.MIC_ON, mic, user.uid) } is Result2.Success)
        }
        WalletModule.refreshWallet()
        // The server balance is 25 at once; this waits for the app's cached copy to match before
        // any send.
        idleMainUntil { WalletModule.getBalance(Currency.Coin) == 25L }

        (Router.getFragment("/room/send_gift_panel") as BaseDialogFragment).show(activity.supportFragmentManager)
        // Each call measures and lays out the dialog at 1080x1920 so the grid binds its cells.
        // indexOfFirst gives -1 for an absent gift and the lookup then returns null, as it also
        // does for a cell not yet laid out.
        val gift = { id: Long ->
            activity.findFragment(RoomGiftPanelFragment::class.java)?.dialog?.window?.decorView?.run {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            val grid = activity.findFragment(GiftPageFragment::class.java)?.view as RecyclerView?
            val items = (grid?.adapter as MultiTypeListAdapter<*>?)?.currentList.orEmpty()
            grid?.findViewHolderForAdapterPosition(items.indexOfFirst { (it as? GiftListItem)?.giftInfo?.id == id })?.itemView
        }
        idleMainUntil { gift(2L) != null }
        // Sets the receivers on the view model directly instead of tapping them in the selector.
        GiftModule.getGiftViewModel(activity)!!.updateSelectedUids(setOf(a.uid, b.uid))
        val send = { activity.findFragment(SendGiftPanelFragment::class.java)!!.requireView().findViewById<View>(R.id.send_btn).performClick() }
        gift(3L)!!.performClick()
        send()
        // the send button takes one tap a second (throttleFirst reads the wall clock)
        Thread.sleep(1100)
        // Robolectric's main looper keeps its own clock, so that clock is also moved 1100 ms and
        // the tasks due in that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        gift(2L)!!.performClick()
        send()

        idleMainUntil { GiftCalls.sends.isNotEmpty() && WalletCalls.balanceOf(b.uid, 1) == 10 }
        // Gift 3, sent to both receivers, left no record; only gift 2 did.
        assertEquals(listOf(2L), GiftCalls.sends.map { it.giftId })
        // 25 − 5 = 20 coins for two receivers, 10 each, which is what each receiver holds in
        // currency 1.
        assertEquals(5, WalletCalls.balanceOf(me.uid, 0))
        assertEquals(10, WalletCalls.balanceOf(a.uid, 1))
    }
}
