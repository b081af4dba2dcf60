/*
 * Checks a backpack item sent from the room's gift panel. The signed-in user has item 5 in the
 * backpack, creates and joins a room, and puts another account on mic 2. The test opens the gift
 * panel from the bottom bar, laying out its dialog window by hand on every poll. It taps the
 * panel's jump button to reach the backpack tab and waits until the tab has chosen its first item.
 * After tapping send, it checks the user's count of the item and that the singer now holds one.
 */
package com.lanlatix.weparty.gift.backpack

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.gift.GiftPanelFragment
import com.lanlatix.weparty.gift.SendGiftPanelFragment
import com.lanlatix.weparty.gift.viewmodel.GiftViewModel
import com.lanlatix.weparty.gift.viewmodel.GiftViewModelFactory
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.room.gift.RoomGiftPanelFragment
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.operate.RoomBottomOperateFragment
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import kotlinx.coroutines.runBlocking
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
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The gift panel's backpack tab lists the user's items with the first one chosen; sending gives it to the user on the mic. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GiftBackpackFragmentTest {

    /**
     * Clears every backpack so the next test's itemsOf starts empty.
     */
    @After
    fun tearDown() {
        BackpackCalls.packages.clear()
        StandInSignIn.stop()
    }

    @Test
    fun backpackGiftIsSentToTheUserOnTheMic() {
        val me = StandInSignIn.start()
        val singer = LocalServer.state.newAccount()
        val room = LocalServer.state.newRoom(me.uid)
        // Added before the panel opens, so the backpack tab loads this item.
        BackpackCalls.itemsOf(me.uid).add(BackpackCalls.Item(5, 10, 2, 10, 3, "https://img.example/gift/heart.png", null))
        assertTrue(runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) } is Result2.Success)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Made in the activity's store before the seat change. Later lookups with this activity as
        // owner return this instance.
        ViewModelProvider(activity, RoomViewModelFactory())[RoomSeatViewModel::class.java]
        // The singer on mic 2 is who the panel's receiver picker chooses.
        assertTrue(runBlocking { getRoomService().seatController().seatOperate(MicOperate.MIC_ON, MicIndex.MIC_2, singer.uid) } is Result2.Success)
        val bottom = RoomBottomOperateFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, bottom).commitNow()
        bottom.getOperateItemById(RoomBottomOperateFragment.OPERATE_BTN_GIFT)!!.performClick()
        val fm = activity.supportFragmentManager
        // Lays the dialog's window out at 1080×1920, since the pager creates its pages only during
        // layout.
        val layout = {
            val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
            find(fm, RoomGiftPanelFragment::class.java)?.dialog?.window?.decorView?.run { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        }
        // Looked up with the activity as owner, so the check reads the GiftViewModel instance kept
        // at that scope.
        val gifts = ViewModelProvider(activity, GiftViewModelFactory())[GiftViewModel::class.java]
        // layout() runs in every poll, so views added since the last pass are laid out too.
        idleMainUntil { layout(); find(fm, GiftPanelFragment::class.java)?.view != null && gifts.selectedUids == setOf(singer.uid) }

        // the panel's jump button opens the backpack tab, which loads the backpack and chooses its first item
        find(fm, GiftPanelFragment::class.java)!!.requireView().findViewById<View>(R.id.jump_button).performClick()
        // The backpack loads asynchronously; selectBackpackInfo stays null until its first item is
        // chosen.
        idleMainUntil { layout(); find(fm, GiftBackpackFragment::class.java)?.selectBackpackInfo != null }
        // Item 5 is the only item, so it is the first one.
        assertEquals(5L, find(fm, GiftBackpackFragment::class.java)!!.selectBackpackInfo!!.id)
        find(fm, SendGiftPanelFragment::class.java)!!.requireView().findViewById<View>(R.id.send_btn).performClick()

        // The singer's backpack was empty, so any item there means the send went through.
        idleMainUntil { BackpackCalls.itemsOf(singer.uid).isNotEmpty() }
        // The user's item count after the send.
        assertEquals(2, BackpackCalls.itemsOf(me.uid).single().num)
        // The singer receives one unit of the item.
        assertEquals(1, BackpackCalls.itemsOf(singer.uid).single().num)
    }

    /**
     * Searches depth first through each fragment and its child manager and returns the first
     * instance of c. It does not search below a fragment that matches, and returns null when none
     * does.
     */
    private fun <T> find(fm: FragmentManager, c: Class<T>): T? =
        fm.fragments.firstNotNullOfOrNull { if (c.isInstance(it)) c.cast(it) else find(it.childFragmentManager, c) }
}
