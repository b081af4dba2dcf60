/*
 * Turns play, pause, resume and stop calls into system MediaPlayer calls. The players map holds
 * one player per file name, and the SoundInfo in the inherited sounds map holds the status that
 * the player callbacks read. playWithCheck builds the SoundInfo on a file's first play, drops any
 * older player for that file and prepares a new one asynchronously. Pause, resume and stop set the
 * status first, then act on whatever player the map holds.
 */
package com.lanlatix.frame.sound.systemmedia

import android.media.MediaPlayer
import app.log.Logger2
import app.security.api.ServiceConfig
import com.lanlatix.frame.sound.AbstractSoundManager
import com.lanlatix.frame.sound.data.PlayStatus
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import sound.info.SoundInfo

/**
 * Plays each sound through its own system MediaPlayer, keyed by file name; SoundPlayer uses it
 * for music when the media SDK is not ready. A loop of -1 repeats until stopped, n > 0 plays
 * n more times.
 */
class SystemMediaPlayer(override val config: ServiceConfig) : AbstractSoundManager<SoundInfo>() {

    companion object {
        private const val TAG = "tag_sound"
    }

    private val players = HashMap<String, MediaPlayer>()

    override fun play(fileName: String, type: PlayerType?) {
        playWithCheck(fileName, SoundType.SOUND, SoundPriority.NORMAL, 0, type)
    }

    override fun playWithCheck(fileName: String, soundType: SoundType, priority: SoundPriority, loop: Int, type: PlayerType?) {
        if (isEnabled(soundType)) {
            return
        }
        // A cached SoundInfo keeps the type, priority and loop of its first play. A file whose
        // path is empty is never cached, so each later play looks the path up again.
        val soundInfo = sounds[fileName] ?: SoundInfo(fileName, soundType, priority, loop).also {
            val path = getFilePath(fileName)
            if (path.isNullOrEmpty()) {
                Logger2.e(TAG, "SystemMediaPlayer, play filename:$fileName, filePath is null")
                return
            }
            it.filePath = path
            sounds[fileName] = it
        }
        // The old player is released first, so a replay starts from the beginning and the map
        // never holds two players for one file.
        players.remove(fileName)?.release()
        soundInfo.updatePlayStatus(PlayStatus.PLAY)
        val player = MediaPlayer()
        try {
            // The completion listener counts this down: a loop of 2 plays three times in all (the
            // first start plus two restarts), and a loop of 0 stops after one play.
            var remaining = loop
            player.setDataSource(soundInfo.filePath)
            player.isLooping = loop < 0
            val volume = config.version.toFloat() / 100
            player.setVolume(volume, volume)
            player.setOnPreparedListener {
                // A pause or stop while preparing keeps it from starting.
                if (soundInfo.playStatus == PlayStatus.PLAY || soundInfo.playStatus == PlayStatus.RESUME) {
                    it.start()
                }
            }
            player.setOnCompletionListener {
                if (remaining > 0) {
                    remaining--
                    it.start()
                } else {
                    soundInfo.updatePlayStatus(PlayStatus.STOP)
                }
            }
            // It is stored before prepareAsync, so a stop during preparation can still find and
            // release it.
            players[fileName] = player
            player.prepareAsync()
        } catch (e: Exception) {
            Logger2.e(TAG, "SystemMediaPlayer, play e:$e")
            players.remove(fileName)
            player.release()
            soundInfo.updatePlayStatus(PlayStatus.STOP)
        }
    }

    override fun pause(fileName: String) {
        val soundInfo = getSoundInfo(fileName) ?: return
        soundInfo.updatePlayStatus(PlayStatus.PAUSE)
        // The status is set even when nothing is playing yet, so a player still preparing sees
        // PAUSE in its prepared listener and does not start.
        players[fileName]?.takeIf { it.isPlaying }?.pause()
    }

    override fun resume(fileName: String) {
        val soundInfo = getSoundInfo(fileName) ?: return
        soundInfo.updatePlayStatus(PlayStatus.RESUME)
        if (isEnabled(soundInfo.soundType)) {
            return
        }
        players[fileName]?.start()
    }

    override fun stop(fileName: String) {
        val soundInfo = getSoundInfo(fileName) ?: return
        soundInfo.updatePlayStatus(PlayStatus.STOP)
        players.remove(fileName)?.release()
    }

    /**
     * Nothing to prepare here; each file is opened on its first play.
     */
    override fun prepare() {}
}
