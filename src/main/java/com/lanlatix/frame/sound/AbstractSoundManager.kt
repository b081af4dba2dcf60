/*
 * Keeps a concurrent map of SoundInfo entries keyed by file name and implements the bookkeeping
 * part of SoundController, leaving the actual stop and play work to subclasses. Bulk stops call
 * stop for each entry and then mark it STOP, so the status queries read only the map.
 */
package com.lanlatix.frame.sound

import androidx.annotation.CallSuper
import com.lanlatix.frame.sound.data.PlayStatus
import com.lanlatix.frame.sound.data.SoundType
import sound.info.SoundInfo
import java.util.concurrent.ConcurrentHashMap

abstract class AbstractSoundManager<T : SoundInfo> : SoundController {

    val sounds: MutableMap<String, T> = ConcurrentHashMap()

    override fun stopAllExcept(vararg excludeSoundName: String) {
        val excludeSoundNameStr = excludeSoundName.joinToString(",")
        "stopAll, exclude: $excludeSoundNameStr"

        sounds.forEach {
            val sound = it.value
            // Matching uses the entry's fileName, not its map key.
            if (excludeSoundName.contains(sound.fileName)) {
                return@forEach
            }

            stop(sound.fileName)
            sound.updatePlayStatus(PlayStatus.STOP)
        }
    }

    /**
     * A file with no entry, for example one just released, counts as stopped; any status other
     * than STOP counts as not stopped.
     */
    override fun isStopped(fileName: String): Boolean {
        return getSoundInfo(fileName)?.let {
            it.playStatus == PlayStatus.STOP
        } ?: true
    }

    override fun isPlaying(fileName: String): Boolean {
        return getSoundInfo(fileName)?.let {
            it.playStatus == PlayStatus.PLAY
        } ?: false
    }

    @CallSuper
    override fun stopAll() {
        sounds.forEach {
            val sound = it.value
            stop(sound.fileName)
            sound.updatePlayStatus(PlayStatus.STOP)
        }
    }

    /**
     * Stops the sound and forgets it; the next play loads it again.
     */
    override fun release(fileName: String) {
        stop(fileName)
        // Status needs no update here, because once the entry is gone isStopped falls back to true
        // and isPlaying to false.
        sounds.remove(fileName)
    }

    open fun getSoundInfo(fileName: String): T? {
        return sounds[fileName]
    }

    /**
     * Types other than SOUND and MUSIC are always enabled.
     */
    open fun isEnabled(soundType: SoundType): Boolean {
        return when (soundType) {
            SoundType.SOUND -> {
                isSoundEnabled()
            }
            SoundType.MUSIC -> {
                isMusicEnabled()
            }
            else -> true
        }
    }

    open fun isSoundEnabled(): Boolean {
        return !config.isReady
    }

    open fun isMusicEnabled(): Boolean {
        return !config.isValid
    }

    /**
     * Token and fileName are joined with no separator, so token "snd/" and "a.mp3" give
     * "snd/a.mp3"; a null token gives null.
     */
    fun getFilePath(fileName: String): String? {
        return config.token?.let { "$it$fileName" }
    }
}
