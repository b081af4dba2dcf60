/*
 * Builds the media service from a MediaEngine stub. Its token fetch always succeeds, its sessions
 * are real AgoraMediaEngine instances, and it always reports ready. Joins and leaves run in an IO
 * coroutine while the test thread pumps the main looper. The first test covers the empty-token
 * failure, a join, sound effect ids and a leave. The second test passes a MediaEventHandler and
 * counts its completions. Each test calls AppUtil.init and initStatConfig before create.
 */
package com.lanlatix.frame.media

import app.common.Result2
import app.media.agora.AgoraMediaEngine
import app.rtc.RtcConfig
import app.rtc.RtcEngine2
import app.rtc.RtcEventListener
import app.rtc2.MediaEngine
import com.lanlatix.frame.media.constant.MediaTokenNull
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.util.AppUtil
import android.os.Looper
import com.lanlatix.frame.statistics.TestReportConfig
import com.lanlatix.frame.statistics.report.initStatConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * App's media service (media.create) over the Agora engine: joining a channel succeeds through the engine's join event,
 * leaving clears it, a join without a token fails at once, and each sound effect gets the next id.
 */
@RunWith(RobolectricTestRunner::class)
class MediaServiceTest {

    private val engine = object : MediaEngine {
        override suspend fun fetchToken(channelName: String, rtcType: RtcType): Result2<String?> = Result2.Success("token")
        // Every openSession call gets a new AgoraMediaEngine that reports events to the listener
        // it was given.
        override fun openSession(rtcType: RtcType, listener: RtcEventListener): RtcEngine2? =
            AgoraMediaEngine(RtcConfig("app", RuntimeEnvironment.getApplication(), "/tmp"), listener)
        override fun isReady(): Boolean = true
    }

    /** The engine's events come on the main looper, so it runs while the call waits. */
    private fun <T> await(call: suspend () -> T): T {
        // The call runs on IO so the test thread stays free to idle the main looper. If it ran on
        // the test thread, the engine's events would never be dispatched and the call would wait
        // forever.
        val result = CoroutineScope(Dispatchers.IO).async { call() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The call has already completed at this point, so await returns its value at once, or
        // rethrows its exception.
        return runBlocking { result.await() }
    }

    @Test
    fun joinAndLeaveChannel() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        initStatConfig { TestReportConfig() }
        val media = create(engine)
        // The empty token fails with MediaTokenNull without going through the engine's join event.
        val noToken = await { media.joinChannel("room-1", "", 5) }
        assertTrue(noToken is Result2.Failure && noToken.error is MediaTokenNull)

        assertTrue(await { media.joinChannel("room-1", "token", 5) } is Result2.Success)
        assertTrue(media.isJoined())
        // Effect ids go up by one per call: the first is 1001 and the second is 1002.
        assertEquals(1001, media.playSoundEffect("/data/a.mp3"))
        assertEquals(1002, media.playSoundEffect("/data/b.mp3"))

        assertTrue(await { media.leaveChannel() } is Result2.Success)
        assertFalse(media.isJoined())
    }

    @Test
    fun joinWithHandlerReturnsAndTellsTheHandler() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        initStatConfig { TestReportConfig() }
        val media = create(engine)
        var completed = 0
        val handler = object : MediaEventHandler {
            override fun onEvent(type: String?, payload: String) {}
            override fun onCompleted() { completed++ }
        }
        val join = CoroutineScope(Dispatchers.IO).async { media.joinChannel("room-1", "token", 5, false, handler) }
        // The 10-second deadline makes a join that never completes fail the assert below instead
        // of hanging the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (!join.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(join.isCompleted)
        assertTrue(runBlocking { join.await() } is Result2.Success)
        // The handler must be told exactly once that the join completed.
        assertEquals(1, completed)
    }
}
