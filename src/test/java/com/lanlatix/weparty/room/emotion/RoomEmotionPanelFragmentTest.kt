package com.lanlatix.weparty.room.emotion

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.runBlocking
import org.junit.After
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

/** The room's emotion panel shows the server's emotion packages; a click on an emotion sends it to the room. */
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
    fun clickedEmotionReachesTheRoom() {
        EmotionCalls.packages.add(EmotionCalls.Pack(1, "", listOf(EmotionCalls.Emotion(7, "smile"), EmotionCalls.Emotion(8, "wave"))))
        val account = StandInSignIn.start()
        val room = LocalServer.state.newRoom(account.uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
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
    }

    private fun View.viewWithText(text: String): View? = when (this) {
        is TextView -> takeIf { this.text?.toString() == text }
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).viewWithText(text) }
        else -> null
    }
}
