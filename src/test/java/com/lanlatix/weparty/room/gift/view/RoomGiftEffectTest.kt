package com.lanlatix.weparty.room.gift.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.Result2
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.effect.svga.SVGAEffectView
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.storage.file.FilePath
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
import com.lanlatix.weparty.room.OtherUser
import com.lanlatix.weparty.room.RoomActivity
import com.lanlatix.weparty.room.chatroom.ChatRoomFragment
import com.lanlatix.weparty.room.enterRoomByRoute
import com.lanlatix.weparty.room.findFragment
import com.lanlatix.weparty.room.gift.RoomGiftPanelFragment
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.tencent.qgame.animplayer.AnimView
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.GiftCalls
import stubs.server.LocalServer
import stubs.server.WalletCalls
import testsupport.idleMainUntil
import testsupport.runMainTasksUntil

/**
 * Gifts sent in a room play their effect on the room's gift effect layer: the catalogue's Heart (an SVGA effect) and
 * Car (an MP4 one, played by the VAP player) each play the storage stand-in's one-second placeholder to its end, sent
 * from the gift panel to two seated users and again by another member of the room (played from the kept file); the
 * Rose (no effect) plays none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomGiftEffectTest {

    @After
    fun tearDown() {
        GiftCalls.sends.clear()
        StandInSignIn.stop()
    }

    @Test
    fun sentGiftsPlayTheirEffects() {
        val me = StandInSignIn.start()
        val (a, b, other) = Triple(OtherUser(), OtherUser(), OtherUser())
        val room = LocalServer.state.newRoom(me.uid)
        WalletCalls.credit(me.uid, 0, 220)
        WalletCalls.credit(other.uid, 0, 111)
        assertEquals(200, other.call("ROOM_JOIN", "roomId" to room.roomId))
        val activity = enterRoomByRoute(room.roomId)
        for ((mic, user) in listOf(MicIndex.MIC_2 to a, MicIndex.MIC_3 to b)) {
            assertTrue(runBlocking { getRoomService().seatController().seatOperate(MicOperate.MIC_ON, mic, user.uid) } is Result2.Success)
        }
        WalletModule.refreshWallet()
        idleMainUntil { WalletModule.getBalance(Currency.Coin) == 220L }
        val effects = { activity.findFragment(ChatRoomFragment::class.java)!!.requireView().findViewById<EffectView>(R.id.gift_effect_view) }
        val svga = { (0 until effects().childCount).any { (effects().getChildAt(it) as? SVGAEffectView)?.isAnimating == true } }
        val vap = { animIn(effects())?.isRunning() == true }
        val send = { giftId: Long -> other.call("gift/send", "roomId" to room.roomId, "giftId" to giftId, "giftCount" to 1, "uid" to listOf(me.uid)) }

        // no effect: the send's notice comes, nothing plays
        val notices = { (effects().rootView.findViewById<ViewGroup>(R.id.send_gift_notice_view).getChildAt(0) as ViewGroup).childCount }
        assertEquals(200, send(1L))
        assertTrue(idleMainUntil { notices() > 0 })
        assertFalse(effects().isPlaying)
        assertTrue(effects().isPendingEmpty)

        sendFromPanel(activity, 2L, setOf(a.uid, b.uid))
        playsToItsEnd(effects(), svga)
        sendFromPanel(activity, 3L, setOf(a.uid, b.uid))
        playsToItsEnd(effects(), vap)

        // the kept files: a download would write them anew
        val kept = File(FilePath.giftPath!!).walk().filter { it.isFile }.toList()
        assertEquals(setOf("svga", "mp4"), kept.map { it.extension }.toSet())
        kept.forEach { it.setLastModified(1_000_000L) }
        assertEquals(200, send(2L))
        playsToItsEnd(effects(), svga)
        assertEquals(200, send(3L))
        playsToItsEnd(effects(), vap)
        assertEquals(kept.map { 1_000_000L }, kept.map { it.lastModified() })
    }

    /** The gift panel's send of [giftId] to [to], as the user taps the gift and Send (the panel closes on success). */
    private fun sendFromPanel(activity: RoomActivity, giftId: Long, to: Set<Long>) {
        (Router.getFragment("/room/send_gift_panel") as BaseDialogFragment).show(activity.supportFragmentManager)
        val gift = {
            activity.findFragment(RoomGiftPanelFragment::class.java)?.dialog?.window?.decorView?.run {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            val grid = activity.findFragment(GiftPageFragment::class.java)?.view as RecyclerView?
            val items = (grid?.adapter as MultiTypeListAdapter<*>?)?.currentList.orEmpty()
            grid?.findViewHolderForAdapterPosition(items.indexOfFirst { (it as? GiftListItem)?.giftInfo?.id == giftId })?.itemView
        }
        idleMainUntil { gift() != null }
        GiftModule.getGiftViewModel(activity)!!.updateSelectedUids(to)
        gift()!!.performClick()
        activity.findFragment(SendGiftPanelFragment::class.java)!!.requireView().findViewById<View>(R.id.send_btn).performClick()
    }

    /**
     * The effect starts playing (seen one main task at a time: the clock may move on while the test waits), then ends
     * within the placeholder's second (the effect layer's timeout is 15 s).
     */
    private fun playsToItsEnd(effects: EffectView, playing: () -> Boolean) {
        assertTrue(runMainTasksUntil { playing() })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertFalse(playing())
        assertFalse(effects.isPlaying)
    }

    private fun animIn(v: View?): AnimView? =
        v as? AnimView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { animIn(g.getChildAt(it)) } }
}
