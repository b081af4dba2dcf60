/*
 * The media service comes from create() over a MediaEngine whose token is fixed and whose session
 * is a real TrtcRtcEngine on the Robolectric application. The join runs in GlobalScope.async, and
 * await pumps the main looper until it completes. The music calls then run in order while a
 * listener records every play state.
 */
package app.trtc

import testsupport.idleMainUntil
import app.common.Result2
import app.media.MusicPlayerCallback
import app.rtc.RtcConfig
import app.rtc.RtcEventListener
import app.rtc2.MediaEngine
import com.lanlatix.frame.media.create
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.media.data.RtcType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The room's voice channel on the TRTC engine, as the program joins it: the media service opens a
 * TrtcRtcEngine for T_RTC, a join ends when the engine reports the entered room, and the music
 * player's play / pause / resume / stop reach the engine and come back as play states.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class TrtcRtcEngineTest {
    /**
     * fetchToken always succeeds with "sig" and isReady is always true, so the join only waits on
     * the TRTC engine's own room callback.
     */
    private val engines = object : MediaEngine {
        override suspend fun fetchToken(channelName: String, rtcType: RtcType): Result2<String?> =
            Result2.Success("sig")

        // Each call builds a new engine bound to the listener the media service passes, which is
        // how the entered-room event gets back to the join. The id string is passed as it stands.
        override fun openSession(rtcType: RtcType, listener: RtcEventListener) = TrtcRtcEngine(
            RtcConfig("1400000001", RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().cacheDir.path),
            listener
        )

        override fun isReady() = true
    }

    /**
     * Under Robolectric the test thread is the main thread, so runBlocking alone could block the
     * looper the join needs. idleMainUntil runs that looper until the Deferred completes, and then
     * await returns at once.
     */
    private fun <T> await(job: Deferred<T>): T {
        idleMainUntil { job.isCompleted }
        return runBlocking { job.await() }
    }

    @Test
    fun joinsTheChannelAndDrivesTheMusic() {
        val media = create(engines)
        // Set before the join, since the type decides which session the media service opens.
        media.setRtcType(RtcType.T_RTC)
        val states = mutableListOf<Pair<MediaMusicPlayState, MediaMusicReason>>()
        // Records each (state, reason) pair in callback order; the whole list is compared, so a
        // missing, extra or reordered callback fails.
        media.setMusicListener(object : MusicPlayerCallback {
            override fun onMusicPlayStateChanged(filePath: String, state: MediaMusicPlayState, reason: MediaMusicReason) {
                states.add(state to reason)
            }
        })

        // The join is started off the test's call stack so that await can idle the main looper
        // while it runs.
        val joined = await(GlobalScope.async { media.joinChannel("room_7", "sig", 7) })
        assertTrue(joined is Result2.Success)
        assertTrue(media.isJoined())

        // No looper idling follows these four calls, so each state must already be reported when
        // its call returns.
        media.playMusic("/sdcard/song.mp3")
        media.pauseMusic()
        media.resumeMusic()
        media.stopMusic()
        assertEquals(
            listOf(
                MediaMusicPlayState.PLAY to MediaMusicReason.STARTED_BY_USER,
                MediaMusicPlayState.PAUSE to MediaMusicReason.PAUSED_BY_USER,
                MediaMusicPlayState.PLAY to MediaMusicReason.RESUMED_BY_USER,
                MediaMusicPlayState.STOP to MediaMusicReason.STOPPED_BY_USER,
            ),
            states
        )
    }
}
