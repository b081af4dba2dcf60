package com.lanlatix.weparty.room.emotion

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.JsonUtils
import com.lanlatix.weparty.module.emotion.effect.EmotionEffectView
import com.lanlatix.weparty.module.emotion.effect.SVGAEmotionEffectView
import com.lanlatix.weparty.room.OtherUser
import com.lanlatix.weparty.room.micseat.MicSeatFragment
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.room.viewWithText
import kotlinx.coroutines.runBlocking
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.EmotionCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil
import testsupport.runMainTasksUntil

/**
 * The room's emotion panel shows the server's emotion packages; a click on an emotion sends it to the room, and the
 * room's notify plays it on the sender's seat (its package already on disk, as an earlier download left it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomEmotionPanelFragmentTest {

    @After
    fun tearDown() {
        EmotionCalls.packages.clear()
        EmotionCalls.sent.clear()
        StandInSignIn.stop()
    }

    @Test
    fun clickedEmotionReachesTheRoom_andPlaysOnTheSendersSeat() {
        val smileZip = "emotion-7.zip"
        EmotionCalls.packages.add(EmotionCalls.Pack(1, "", listOf(EmotionCalls.Emotion(7, "smile", packageUrl = smileZip), EmotionCalls.Emotion(8, "wave"))))
        File("${FilePath.emotionPath}7/${JsonUtils.md5(smileZip)}/emotion.svga").apply { parentFile!!.mkdirs() }.writeText("svga")
        val account = StandInSignIn.start()
        val room = LocalServer.state.newRoom(account.uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        // the owner takes his seat (from another of his devices)
        assertEquals(200, OtherUser(account).call("ROOM_MIC_OPERATE", "roomId" to room.roomId, "op" to 0L, "micIndex" to MicIndex.OWNER.index))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val seats = MicSeatFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, seats).commitNow()
        val seat = { seats.getSeatViewByIndex(MicIndex.OWNER.index) }
        idleMainUntil { seat()?.micSeatInfo?.uid == account.uid }
        val panel = RoomEmotionPanelFragment()
        // embedded, as the chat input holds it
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, panel, "RoomEmotionPanel").commitNow()

        var smile: View? = null
        // the pager's pages (nested fragments) come with layout passes, which the paused looper does not run by itself
        val decor = activity.window.decorView
        idleMainUntil {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, 1080, 1920)
            smile = decor.viewWithText("smile")
            smile != null
        }
        assertTrue(smile != null)
        (smile!!.parent as View).performClick()

        idleMainUntil { EmotionCalls.sent.any { it.emotionId == 7 && it.roomId == room.roomId && it.senderUid == account.uid } }
        assertTrue(EmotionCalls.sent.any { it.emotionId == 7 && it.roomId == room.roomId && it.senderUid == account.uid })

        // the seat's emotion view plays it as its type asks (an SVGA emotion)
        val effect = { seat()!!.findViewById<ViewGroup>(R.id.id_mic_seat_emotion).viewOf(EmotionEffectView::class.java)?.viewOf(SVGAEmotionEffectView::class.java) }
        assertTrue(runMainTasksUntil { effect() != null })
    }

    private fun <T : View> View.viewOf(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).viewOf(type) }
        else -> null
    }
}
