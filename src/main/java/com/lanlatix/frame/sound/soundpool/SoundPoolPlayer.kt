/*
 * Plays audio files through one shared SoundPool, keyed by file name in the inherited sounds map.
 * A first play request creates an entry and starts an asynchronous load. If the sample is not
 * ready, the request is only recorded as PLAY, and onLoadComplete replays it once loading
 * succeeds. Pause, stop and resume act on the stream id saved by the last play, and release
 * unloads the sample.
 */
package com.lanlatix.frame.sound.soundpool

import android.media.AudioAttributes
import android.media.SoundPool
import com.lanlatix.frame.sound.AbstractSoundManager
import com.lanlatix.frame.sound.data.PlayStatus
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.data.SoundLoadStatus
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import app.log.Logger2
import app.security.api.ServiceConfig
import sound.info.SoundPoolSoundInfo

class SoundPoolPlayer(override val config: ServiceConfig) : AbstractSoundManager<SoundPoolSoundInfo>(), SoundPool.OnLoadCompleteListener {

    companion object {
        private const val TAG = "tag_sound"
    }

    /**
     * Built on first access with at most 10 simultaneous streams. The load listener is attached
     * here, so it is in place before loadSound's first load call.
     */
    val soundPool: SoundPool by lazy {
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
            .build()
        SoundPool.Builder()
            .setMaxStreams(10)
            .setAudioAttributes(audioAttributes)
            .build().apply {
                setOnLoadCompleteListener(this@SoundPoolPlayer)
            }
    }

    override fun play(fileName: String, type: PlayerType?) {
        playAtNormalPriority(fileName, 0, type)
    }

    override fun resume(fileName: String) {
        val soundInfo = getSoundInfo(fileName) ?: return
        soundInfo.updatePlayStatus(PlayStatus.RESUME)
        if (isEnabled(soundInfo.soundType)) {
            return
        }

        if (soundInfo.loadState != SoundLoadStatus.SUCCESS) {
            return
        }

        //如果没有调用play，则做补偿，认为是播放异常
        if (!soundInfo.playCalled) {
            playWithCheck(soundInfo.fileName, soundInfo.soundType, soundInfo.priority, soundInfo.loop)
            return
        }

        if (soundInfo.streamId == 0) {
            return
        }
        soundPool.resume(soundInfo.streamId)
    }

    override fun pause(fileName: String) {
        val soundInfo = getSoundInfo(fileName) ?: return
        soundInfo.updatePlayStatus(PlayStatus.PAUSE)
        // PAUSE is recorded before the stream check, so a load that finishes later will not start
        // playback; onLoadComplete only replays PLAY or RESUME.
        if (soundInfo.streamId == 0) {
            return
        }
        soundPool.pause(soundInfo.streamId)
    }

    override fun stop(fileName: String) {
        val soundInfo = getSoundInfo(fileName) ?: return
        soundInfo.updatePlayStatus(PlayStatus.STOP)
        if (soundInfo.streamId == 0) {
            return
        }
        soundPool.stop(soundInfo.streamId)
    }

    override fun stopAll() {
        super.stopAll()
    }

    override fun release(fileName: String) {
        val soundInfo = getSoundInfo(fileName) ?: return
        // The entry is read before super.release, so its soundId is still in hand for unload.
        super.release(fileName)
        soundPool.unload(soundInfo.soundId)
    }

    override fun playWithCheck(fileName: String,
                               soundType: SoundType,
                               priority: SoundPriority,
                               loop: Int,
                               type: PlayerType?) {
        if (isEnabled(soundType)) {
            return
        }

        var soundInfo = sounds[fileName]

        // On the first request for a file, the entry stores the sample id from an asynchronous
        // load, which is 0 when the path is missing or the load threw.
        if (soundInfo == null) {
            soundInfo = SoundPoolSoundInfo(fileName, soundType, priority, loop)
            soundInfo.soundId = loadSound(fileName, soundInfo)
            sounds.put(fileName, soundInfo)
        }
        // Nothing plays until onLoadComplete marks the entry SUCCESS; the PLAY status set below
        // lets that callback retry the request.
        if (soundInfo.loadState === SoundLoadStatus.SUCCESS) {
            //开始播放
            val streamId = soundPool.play(soundInfo.soundId, 1f, 1f, priority.priority, loop, 1f)
            // Configured volume is a percentage
            val volume = config.version.toFloat() / 100
            soundPool.setVolume(streamId, volume, volume)
            soundInfo.streamId = streamId
            soundInfo.playCalled = true
        } else if (soundInfo.loadState === SoundLoadStatus.FAILED) {
            // A failed sample is loaded again under a new id, which findSoundBySampleId then
            // matches.
            soundInfo.soundId = loadSound(fileName, soundInfo)
        }
        soundInfo.updatePlayStatus(PlayStatus.PLAY)
    }

    /**
     * Scans every entry in turn and returns the first whose soundId equals the callback's sample
     * id, or null.
     */
    private fun findSoundBySampleId(sampleId: Int): SoundPoolSoundInfo? {
        for (sound in sounds) {
            val soundInfo = sound.value
            if (soundInfo != null && soundInfo.soundId == sampleId) {
                return soundInfo
            }
        }

        return null
    }

    /**
     * Resolves the path and asks SoundPool to load it. Returns the sample id, or 0 when the path
     * is null or empty or an exception is caught.
     */
    private fun loadSound(fileName: String, soundInfo: SoundPoolSoundInfo): Int {
        try {
            val path = getFilePath(fileName)
            if (path == null || path.isEmpty()) {
                Logger2.e(TAG, "SoundPoolPlayer, load filename:$fileName, filePath is null")
                return 0
            }
            soundInfo.filePath = path
            return soundPool.load(path, 0)
        } catch (e: Exception) {
            Logger2.e(TAG, "SoundPoolPlayer, load e:$e")
        }
        return 0
    }

    fun playWithPriority(fileName: String, priority: SoundPriority, loop: Int, type: PlayerType?) {
        playWithCheck(fileName, SoundType.SOUND, priority, loop, type)
    }

    fun playAtNormalPriority(fileName: String, loop: Int, type: PlayerType?) {
        playWithPriority(fileName, SoundPriority.NORMAL, loop, type)
    }

    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        val soundInfo = findSoundBySampleId(sampleId)
        soundInfo?.apply {
            // SoundPool reports status 0 for a successful load; any other value marks the entry
            // FAILED.
            loadState = if (status == 0) SoundLoadStatus.SUCCESS else SoundLoadStatus.FAILED
            // Only requests still wanting sound are replayed, so paused or stopped entries stay
            // silent.
            if (loadState == SoundLoadStatus.SUCCESS && (playStatus == PlayStatus.PLAY || playStatus == PlayStatus.RESUME)) {
                playWithCheck(fileName, soundType, priority, loop)
            }
        }
    }

    override fun prepare() {}
}
