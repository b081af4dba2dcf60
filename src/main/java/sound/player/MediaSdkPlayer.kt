/*
 * Plays named sound files through config.loader and tracks each file's current stream id. play and
 * playOnce go through playWithPriority into playWithCheck as a non-looping, normal-priority SOUND.
 * On first use, playWithCheck builds a MediaSdkSoundInfo and caches it in the inherited sounds
 * map; later calls restart that file's stream. pause, resume and stop update the file's play
 * status and pass its stored stream id to the loader.
 */
package sound.player

import app.security.api.ServiceConfig
import com.lanlatix.frame.sound.AbstractSoundManager
import com.lanlatix.frame.sound.data.PlayStatus
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import sound.info.MediaSdkSoundInfo
import log.Logger

private const val TAG = "tag_sound"

class MediaSdkPlayer(override val config: ServiceConfig) : AbstractSoundManager<MediaSdkSoundInfo>() {

    /**
     * Nothing is preloaded; each sound's info is built lazily on its first play.
     */
    override fun prepare() {}

    override fun play(fileName: String, type: PlayerType?) {
        playOnce(fileName, type = type)
    }

    override fun stopAll() {
        super.stopAll()
    }

    override fun playWithCheck(
        fileName: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        type: PlayerType?
    ) {
        Logger.debug(TAG, "MediaSdkPlayer, play, fileName:$fileName, soundType:$soundType, priority:$priority, loop:$loop")
        if (isEnabled(soundType)) {
            return
        }

        val soundInfo = sounds[fileName]
        var info = if (soundInfo == null) {
            val filePath = getFilePath(fileName)
            // An unresolvable file is skipped silently and nothing is cached, so the next call
            // retries the path lookup.
            if (filePath.isNullOrEmpty()) {
                return
            }
            MediaSdkSoundInfo(
                fileName = fileName,
                soundType = soundType,
                priority = priority,
                loop = loop
            ).apply {
                this.filePath = filePath
                // The cached entry keeps the first call's soundType, priority and loop; later
                // calls reuse it unchanged, except that their own loop is passed to startSound.
                sounds[fileName] = this
            }
        } else {
            // Stops the previous stream before its id is overwritten below, so a replay never
            // leaves an untracked stream playing.
            config.loader.stop(soundInfo.streamId)
            soundInfo
        }
        info.streamId = config.loader.startSound(info.filePath, loop)
        config.loader.setVolume(info.streamId, config.version)
        info.updatePlayStatus(PlayStatus.PLAY)
    }

    fun playWithPriority(
        fileName: String,
        priority: SoundPriority,
        loop: Int,
        type: PlayerType?
    ) {
        // Every call made through here is treated as SoundType.SOUND.
        playWithCheck(fileName, SoundType.SOUND, priority, loop, type)
    }

    fun playOnce(fileName: String, loop: Int = 0, type: PlayerType?) {
        // 单次播放，始终不循环
        playWithPriority(fileName, SoundPriority.NORMAL, 0, type)
    }

    override fun pause(fileName: String) {
        Logger.debug(TAG, "MediaSdkPlayer, pause, fileName:$fileName")
        // Does nothing when getSoundInfo finds no entry.
        getSoundInfo(fileName)?.let {
            Logger.debug(TAG, "MediaSdkPlayer, pause, soundInfo:$it")
            it.updatePlayStatus(PlayStatus.PAUSE)
            config.loader.pause(it.streamId)
        }
    }

    override fun resume(fileName: String) {
        Logger.debug(TAG, "MediaSdkPlayer, resume, fileName:$fileName")
        getSoundInfo(fileName)?.let {
            Logger.debug(TAG, "MediaSdkPlayer, resume, soundInfo:$it")
            it.updatePlayStatus(PlayStatus.RESUME)
            if (isEnabled(it.soundType)) {
                return
            }
            config.loader.resume(it.streamId)
        }
    }

    override fun stop(fileName: String) {
        Logger.debug(TAG, "MediaSdkPlayer, stop, fileName:$fileName")
        getSoundInfo(fileName)?.let {
            Logger.debug(TAG, "MediaSdkPlayer, stop, soundInfo:$it")
            it.updatePlayStatus(PlayStatus.STOP)
            config.loader.stop(it.streamId)
        }
    }

}
