package com.lanlatix.weparty.profile.userprofile

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.commonui.imageview.ScaleSVGAImageView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.room.OtherUser
import com.lanlatix.weparty.room.enterRoomByRoute
import com.lanlatix.weparty.room.findFragment
import com.lanlatix.weparty.room.micseat.MicSeatFragment
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.room.viewWithText
import com.lanlatix.weparty.store.util.showBuySuccessDialog
import com.opensource.svgaplayer.SVGADrawable
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.OssCalls
import stubs.server.StoreCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/**
 * The avatar frame a user has in use is drawn around his avatar: on his profile's header (put in use from the store's
 * buy dialog, switched and taken off from the profile's frame section) and on the mic seats, his and another user's;
 * a user with none shows none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class AvatarFrameInUseTest {

    @After
    fun tearDown() {
        StoreCalls.goods.removeIf { it.id in 85L..87L }
        OssCalls.objects.clear()
        StandInSignIn.stop()
    }

    private fun ScaleSVGAImageView.shownWidth(): Double? =
        (drawable as? SVGADrawable)?.videoItem?.width?.takeIf { visibility == View.VISIBLE }

    @Test
    fun theFrameInUseShowsOnTheProfileHeaderAndTheMicSeats() {
        val me = OtherUser(StandInSignIn.start())
        val (other, plain) = OtherUser() to OtherUser()
        for (id in 85L..87L) {
            // each frame's file as wide as its id, so the drawing tells which it is
            OssCalls.objects["frames/store/$id.svga"] = OssCalls.svgaMovie(id.toFloat(), 64f, 10, 10)
            StoreCalls.goods.add(StoreCalls.Good(id, StoreGoodType.FRAME.type, "frame$id", 100, 86_400, url = "https://resource.domain-six.example/store/$id.svga"))
        }
        WalletCalls.credit(me.uid, 0, 200)
        WalletCalls.credit(other.uid, 0, 100)
        for (id in 85L..86L) assertEquals(200, me.call("store/purchase", "goodsId" to id))
        assertEquals(200, other.call("store/purchase", "goodsId" to 87L))
        assertEquals(200, other.call("store/use", "goodsId" to 87L, "opType" to 1))

        // the buy dialog's Use
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        showBuySuccessDialog(StoreGoodsInfo(id = 85, goodsType = StoreGoodType.FRAME.type), host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = host.supportFragmentManager.findFragmentByTag("BuySuccessDialog")!!
        dialog.requireView().findViewById<TextView>(com.lanlatix.weparty.store.R.id.btn_use).performClick()
        assertTrue(idleMainUntil { !dialog.isAdded })

        val profile = openProfile(me.uid)
        val page = profile.window.decorView
        val frame = profile.findViewById<ScaleSVGAImageView>(com.lanlatix.weparty.profile.R.id.avatar_frame_view)
        assertTrue(idleMainUntil { frame.shownWidth() == 85.0 })
        // the profile's frame section: the other one, then off, then the first again
        assertTrue(idleMainUntil { page.viewWithText("#86") != null })
        page.viewWithText("#86")!!.performClick()
        assertTrue(idleMainUntil { frame.shownWidth() == 86.0 })
        page.viewWithText("#86 ✓")!!.performClick()
        assertTrue(idleMainUntil { page.viewWithText("#86") != null })
        assertEquals(View.GONE, frame.visibility)
        page.viewWithText("#85")!!.performClick()
        assertTrue(idleMainUntil { frame.shownWidth() == 85.0 })

        // a room: the other user on the owner's seat, the user without a frame on the first, he takes the second
        val room = LocalServer.state.newRoom(other.uid)
        for ((user, mic) in listOf(other to MicIndex.OWNER, plain to MicIndex.MIC_1)) {
            assertEquals(200, user.call("ROOM_JOIN", "roomId" to room.roomId))
            assertEquals(200, user.call("ROOM_MIC_OPERATE", "roomId" to room.roomId, "op" to 0L, "micIndex" to mic.index))
        }
        val activity = enterRoomByRoute(room.roomId)
        val seatFrame = { mic: MicIndex ->
            activity.findFragment(MicSeatFragment::class.java)?.getSeatViewByIndex(mic.index)
                ?.findViewById<ScaleSVGAImageView>(com.lanlatix.weparty.room.R.id.id_mic_seat_avatar_frame_decor)
        }
        // he takes a seat once the room's seats are shown, as a user does
        assertTrue(idleMainUntil { seatFrame(MicIndex.OWNER)?.shownWidth() == 87.0 })
        assertTrue(runBlocking { getRoomService().seatController().seatOperate(MicOperate.MIC_ON, MicIndex.MIC_2, me.uid) } is Result2.Success)
        assertTrue(idleMainUntil { seatFrame(MicIndex.OWNER)?.shownWidth() == 87.0 && seatFrame(MicIndex.MIC_2)?.shownWidth() == 85.0 })
        assertTrue(activity.findFragment(MicSeatFragment::class.java)!!.getSeatViewByIndex(MicIndex.MIC_1.index)!!.micSeatInfo?.uid == plain.uid)
        assertTrue(seatFrame(MicIndex.MIC_1)?.visibility != View.VISIBLE)
    }
}
