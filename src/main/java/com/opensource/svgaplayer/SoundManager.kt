/*
 * Wraps one process-wide SoundPool that loads, plays, stops and unloads sound samples. init must
 * run first: until the pool exists, every other call checks isReady and either returns -1 or does
 * nothing. load registers a SoundCallback per sample id, and the pool's load-complete listener
 * notifies that callback when loading succeeds. setVolume either changes the samples of one
 * SVGAVideoEntity, or changes the global volume used by later play calls and passes it to every
 * registered callback.
 */
package com.opensource.svgaplayer

import android.media.AudioAttributes
import android.media.SoundPool
import log.Logger
import java.io.FileDescriptor

object SoundManager {
    private var soundPool: SoundPool? = null
    private var globalVolume = 1F
    private val TAG = SoundManager::class.java.simpleName
    /**
     * Maps sample id to callback. load fills it and unload clears it, and its insertion order sets
     * the order of volume notifications.
     */
    private val callbacks: MutableMap<Int, SoundCallback> = LinkedHashMap()

    fun createSoundPool(maxStreams: Int): SoundPool {
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .build()
        return SoundPool.Builder()
            .setAudioAttributes(attributes)
            .setMaxStreams(maxStreams)
            .build()
    }

    /**
     * Same value as isInitialized, but logs a warning when init has not been called; every public
     * operation below uses it as its guard.
     */
    val isReady: Boolean
        get() {
            if (!isInitialized) {
                Logger.warn(TAG, "soundPool is null, you need call init() !!!")
            }
            return isInitialized
        }

    val isInitialized: Boolean
        get() = soundPool != null

    @JvmOverloads
    fun init(maxStreams: Int = 20) {
        Logger.debug(TAG, "**************** init **************** $maxStreams")
        // Repeated calls are ignored, so the maxStreams of the first call stays in effect.
        if (isInitialized) {
            return
        }
        soundPool = createSoundPool(maxStreams)

        soundPool?.apply {
            // 音效加载完成后的回调
            setOnLoadCompleteListener { _, sampleId, status ->
                Logger.debug(
                    TAG, "SoundPool onLoadComplete soundId=$sampleId status=$status")

                // Status 0 means the sample loaded; a failed load notifies no callback.
                if (status == 0 && callbacks.containsKey(sampleId)) {
                    val soundCallback = callbacks[sampleId]
                    soundCallback?.onComplete()
                }

            }
        }
    }


    //音效的播放器
    fun play(soundId: Int): Int {
        if (!isReady) {
            return -1
        }
        Logger.debug(TAG, "play soundId=$soundId")
        // Plays at globalVolume on both channels with priority 1, no loop (0) and normal rate
        // (1f), and returns the stream id, which SoundPool sets to 0 if it could not play.
        return checkNotNull(soundPool).play(soundId, globalVolume, globalVolume, 1, 0, 1f)
    }

    //根据FileDescriptor加载音效
    fun load(
        soundId: SoundCallback?, fd: FileDescriptor?, offset: Long, length: Long, priority: Int,
    ): Int {
        if (!isReady) return -1
        val sound = checkNotNull(soundPool).load(fd, offset, length, priority)
        Logger.debug(TAG, "load soundId=$sound callBack=$soundId")
        // The first callback stored for a sample id is kept; a later load that yields the same id
        // does not replace it.
        if (soundId != null && !callbacks.containsKey(sound)) {
            callbacks[sound] = soundId
        }
        return sound
    }


    // 把之前的音效停止掉
    fun stop(soundId: Int) {
        if (!isReady) return
        Logger.debug(TAG, "stop soundId=$soundId")
        checkNotNull(soundPool).stop(soundId)
    }

    fun unload(soundId: Int) {
        if (!isReady) return
        Logger.debug(TAG, "unload soundId=$soundId")
        checkNotNull(soundPool).unload(soundId)
        // Once removed, the callback no longer receives volume changes.
        callbacks.remove(soundId)
    }

    fun setVolume(value: Float, svgaVideoEntity: SVGAVideoEntity? = null) {
        if (!isReady) return
        // Out-of-range values such as 1.5 or -0.2 are rejected rather than clamped, so the volume
        // stays as it was.
        if (value < 0 || value > 1) {
            Logger.warn(TAG, "The volume level is in the range of 0 to 1 ")
            return
        }
        // With an entity, only its audio entries that have a soundId are changed; globalVolume
        // stays unchanged and no callback is told.
        if (svgaVideoEntity != null) {
            soundPool?.apply {
                for (audio in svgaVideoEntity.audioList) {
                    val sound = audio.soundId ?: continue
                    this.setVolume(sound, value, value)
                }
            }
            return
        }
        // Stored so that later play calls use it.
        globalVolume = value
        callbacks.forEach { (_, sdiCallBack) ->
            sdiCallBack.onVolumeChanged(volume = globalVolume)
        }
    }

    interface SoundCallback {
        fun onVolumeChanged(volume: Float)
        fun onComplete()
    }
}
