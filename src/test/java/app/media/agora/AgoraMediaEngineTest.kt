package app.media.agora

import android.os.Looper
import app.common.Result2
import app.rtc.RtcConfig
import app.rtc.RtcEventListener
import app.rtc2.MediaEngine
import com.lanlatix.frame.media.create
import com.lanlatix.frame.media.data.RtcType
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The room's voice channel on the Agora engine (the media service's default type): the join ends
 * when the engine reports the joined channel, not by the service's 10 s timeout.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class AgoraMediaEngineTest {
    @Test
    fun joinEndsWithTheEnginesJoinedChannel() {
        val media = create(object : MediaEngine {
            override suspend fun fetchToken(channelName: String, rtcType: RtcType): Result2<String?> =
                Result2.Success("token")

            override fun openSession(rtcType: RtcType, listener: RtcEventListener) = AgoraMediaEngine(
                RtcConfig("agora-app", RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().cacheDir.path),
                listener
            )

            override fun isReady() = true
        })
        val join = GlobalScope.async { media.joinChannel("room_9", "token", 9) }
        val end = System.currentTimeMillis() + 3000
        while (!join.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(join.isCompleted)
        assertTrue(runBlocking { join.await() } is Result2.Success)
    }
}
