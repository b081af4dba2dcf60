/*
 * Builds the player from one object that is both its ServiceConfig and its PlayerEngine. The
 * switches soundOn and sdkReady therefore change behavior per test, and every engine call lands in
 * engineCalls. Each path is the token directory plus the file name. The tests make Robolectric's
 * SoundPool and MediaPlayer shadows load, prepare or fail those paths. A fresh test instance per
 * test gives each test its own player and switches.
 */
package com.lanlatix.frame.sound

import android.os.Looper
import app.security.api.ServiceConfig
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import com.lanlatix.frame.sound.soundpool.SoundPoolPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import sound.player.PlayerEngine

/**
 * App's sound player (SoundPlayerFactory.create): a sound goes to the SoundPool and plays once loaded, not while the
 * sound switch is off; music goes to the system player, which is released when its file cannot be opened; with the
 * media SDK ready a sound is an SDK effect.
 */
@RunWith(RobolectricTestRunner::class)
class SoundPlayerTest {

    private var soundOn = true
    private var sdkReady = false
    private val engineCalls = mutableListOf<String>()

    private val config = object : ServiceConfig, PlayerEngine {
        // Read on each access, so changing soundOn mid-test takes effect on the next play.
        override val isReady get() = soundOn
        // Backed by sdkReady; when true, sounds go to the engine calls below.
        override val isSecure get() = sdkReady
        // Directory put in front of each name, giving /data/sound/click.mp3 for click.mp3.
        override val token = "/data/sound/"
        override val isValid = true
        override val isEnabled = true
        // The same number, 60, reaches setVolume's second argument in the effect test.
        override val version = 60
        override val name = "audio.zip"
        // Returns this object, so the player's engine calls are the recorded overrides below.
        override val loader: PlayerEngine get() = this
        // Records the call and returns 7, the id that setVolume and pause then receive.
        override fun startSound(filePath: String, loop: Int): Int { engineCalls += "start $filePath $loop"; return 7 }
        override fun setVolume(returnId: Int, version: Int) { engineCalls += "volume $returnId $version" }
        override fun pause(streamId: Int) { engineCalls += "pause $streamId" }
        override fun resume(streamId: Int) { engineCalls += "resume $streamId" }
        override fun stop(streamId: Int) { engineCalls += "stop $streamId" }
    }

    private val player = SoundPlayerFactory.create(config) as SoundPlayer

    @Test
    fun soundPlaysFromTheSoundPoolOnceLoaded() {
        player.play("click.mp3")
        val pool = shadowOf((player.soundPoolPlayer as SoundPoolPlayer).soundPool)
        // Completes the load that Robolectric holds back; the sound plays only after it, as the
        // next assertion checks.
        pool.notifyPathLoaded("/data/sound/click.mp3", true)
        assertTrue(pool.wasPathPlayed("/data/sound/click.mp3"))
        assertTrue(player.isPlaying("click.mp3"))
        player.stop("click.mp3")
        assertFalse(player.isPlaying("click.mp3"))

        // With the switch off, play neither plays the file nor marks it as playing.
        soundOn = false
        player.play("coins.mp3")
        assertFalse(player.isPlaying("coins.mp3"))
        assertFalse(pool.wasPathPlayed("/data/sound/coins.mp3"))
    }

    @Test
    fun musicGoesToTheSystemPlayer() {
        // Registers the file with a 1000 ms duration and no prepare delay, so preparation can
        // complete.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/data/sound/bgm.mp3"), ShadowMediaPlayer.MediaInfo(1000, 0))
        player.playCanInBg("bgm.mp3", SoundType.MUSIC, SoundPriority.HIGH, -1)
        // Runs queued main-looper work, so preparation and start finish before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.isPlaying("bgm.mp3"))
        player.release("bgm.mp3")
        assertFalse(player.isPlaying("bgm.mp3"))
    }

    @Test
    fun musicThatCannotBeOpenedReleasesItsPlayer() {
        // Makes setting this data source throw, so the file cannot be opened.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/data/sound/gone.mp3"), IOException("no such file"))
        var created: ShadowMediaPlayer? = null
        // Captures the shadow of the MediaPlayer that the player creates.
        ShadowMediaPlayer.setCreateListener { _, shadow -> created = shadow }
        player.playCanInBg("gone.mp3", SoundType.MUSIC, SoundPriority.HIGH, -1)
        // END is the state after release, so the failed player was released and the sound counts
        // as stopped.
        assertEquals(ShadowMediaPlayer.State.END, created!!.state)
        assertTrue(player.isStopped("gone.mp3"))
    }

    @Test
    fun withTheMediaSdkReadyASoundIsAnEffect() {
        sdkReady = true
        player.play("gift.mp3")
        player.pause("gift.mp3")
        // The sound starts once with loop 0, its volume is set on stream 7 with 60, and the pause
        // goes to the same stream.
        assertEquals(listOf("start /data/sound/gift.mp3 0", "volume 7 60", "pause 7"), engineCalls)
    }
}
