/*
 * Routes playback to one of three lazily created backends: a media SDK player, a SoundPool player
 * and a system media player. Each play records in playInfos which backend took the file, so later
 * pause, stop, release and status calls for that name go to the same backend, while stopAll and
 * stopAllExcept go to all three. Playing needs config.isEnabled unless playCanInBg is called
 * directly, and prepare unpacks assets before the backends prepare.
 */
package com.lanlatix.frame.sound

import android.text.TextUtils
import app.security.api.ServiceConfig
import assets.copyVersionZipFromAssetsToFile
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import com.lanlatix.frame.sound.soundpool.SoundPoolPlayer
import com.lanlatix.frame.sound.systemmedia.SystemMediaPlayer
import com.lanlatix.frame.util.runOnUiThread
import sound.player.MediaSdkPlayer

class SoundPlayer(override val config: ServiceConfig) : SoundController {

    val mediaSdkPlayer: SoundController by lazy { MediaSdkPlayer(config) }

    val soundPoolPlayer: SoundController by lazy { SoundPoolPlayer(config) }

    val systemMediaPlayer: SoundController by lazy { SystemMediaPlayer(config) }

    /**
     * 记录播放信息
     * 播放、暂停、停止时调用时候使用,其他控制针对全部通道
     */
    private val playInfos = HashMap<String, PlayInfo>()

    /**
     * Only pause and playWithCheck check this, so stop, release and the queries still work while
     * playback is off.
     */
    private val isPlaybackDisabled: Boolean
        get() = !config.isEnabled

    val isMediaSdkEnabled: Boolean
        get() = config.isSecure

    override fun pause(fileName: String) {
        if (isPlaybackDisabled) return

        val playInfo = playInfos[fileName] ?: return
        getPlayer(playInfo.playerType).pause(fileName)
    }

    override fun stop(fileName: String) {
        val playInfo = playInfos[fileName] ?: return

        getPlayer(playInfo.playerType).stop(fileName)
    }

    override fun stopAllExcept(vararg excludeSoundName: String) {
        mediaSdkPlayer.stopAllExcept(*excludeSoundName)
        systemMediaPlayer.stopAllExcept(*excludeSoundName)
        soundPoolPlayer.stopAllExcept(*excludeSoundName)
    }

    override fun play(fileName: String, type: PlayerType?) {
        playWithType(fileName, 0, type)
    }

    override fun isPlaying(fileName: String): Boolean {
        val playInfo = playInfos[fileName] ?: return false
        return getPlayer(playInfo.playerType).isPlaying(fileName)
    }

    override fun isStopped(fileName: String): Boolean {
        // A file never played through this object is reported as stopped.
        val playInfo = playInfos[fileName] ?: return true
        return getPlayer(playInfo.playerType).isStopped(fileName)
    }

    override fun stopAll() {
        mediaSdkPlayer.stopAll()
        systemMediaPlayer.stopAll()
        soundPoolPlayer.stopAll()
    }

    override fun release(fileName: String) {
        val playInfo = playInfos[fileName] ?: return

        getPlayer(playInfo.playerType).release(fileName)
    }

    override fun playCanInBg(fileName: String, soundType: SoundType, priority: SoundPriority, loop: Int, type: PlayerType?) {
        // Empty names are dropped before any PlayInfo is recorded.
        if (TextUtils.isEmpty(fileName)) return

        // Each call replaces the file's earlier entry, so if the file moves to another backend,
        // stop and release for this name no longer reach the old one.
        val playInfo = PlayInfo(soundType)
        playInfos[fileName] = playInfo

        // An explicit type wins; otherwise the media SDK is chosen when config.isSecure, else
        // MUSIC goes to the system player and every other type, SOUND included, to SoundPool.
        if (type == null) {
            playInfo.playerType = if (isMediaSdkEnabled) {
                PlayerType.MEDIA_SDK
            } else if (soundType == SoundType.MUSIC) {
                PlayerType.SYSTEM_MEDIA
            } else {
                PlayerType.SOUND_POOL
            }
        } else {
            playInfo.playerType = type
        }

        // The chosen backend gets playWithCheck without the type argument, so it uses that
        // method's default type.
        when (playInfo.playerType) {
            PlayerType.MEDIA_SDK -> {
                mediaSdkPlayer.playWithCheck(fileName, soundType, priority, loop)
            }
            PlayerType.SYSTEM_MEDIA -> {
                systemMediaPlayer.playWithCheck(fileName, soundType, priority, loop)
            }
            PlayerType.SOUND_POOL -> {
                soundPoolPlayer.playWithCheck(fileName, soundType, priority, loop)
            }
        }
    }

    override fun playWithCheck(fileName: String, soundType: SoundType, priority: SoundPriority, loop: Int, type: PlayerType?) {
        if (isPlaybackDisabled) return

        playCanInBg(fileName, soundType, priority, loop, type)
    }

    fun getPlayer(type: PlayerType): SoundController {
        return when (type) {
            PlayerType.MEDIA_SDK -> {
                mediaSdkPlayer
            }
            PlayerType.SYSTEM_MEDIA -> {
                systemMediaPlayer
            }
            PlayerType.SOUND_POOL -> {
                soundPoolPlayer
            }
        }
    }

    /**
     * play reaches here with loop 0, which sets NORMAL priority, and playWithPriority then fixes
     * SoundType.SOUND, so a plain play with no type goes to SoundPool unless config.isSecure.
     */
    fun playWithType(fileName: String, loop: Int, type: PlayerType?) {
        playWithPriority(fileName, SoundPriority.NORMAL, loop, type)
    }

    fun playWithPriority(fileName: String, priority: SoundPriority, loop: Int, type: PlayerType?) {
        playWithCheck(fileName, SoundType.SOUND, priority, loop, type)
    }

    override fun prepare() {
        // Runs on the thread pool because it copies a zip from assets; a null or empty token, or a
        // failed copy, ends the task with no backend prepared.
        Dispatcher.wenextThreadPoolExecutor.execute {
            config.token?.takeIf { it.isNotEmpty() }?.let {
                if (!copyVersionZipFromAssetsToFile(it, config.name)) {
                    return@execute
                }
            } ?: return@execute

            // Preparing here also creates all three lazy backends on the UI thread.
            runOnUiThread {
                mediaSdkPlayer.prepare()
                soundPoolPlayer.prepare()
                systemMediaPlayer.prepare()
            }
        }
    }

    /**
     * The default playerType is always overwritten in playCanInBg before use.
     */
    data class PlayInfo(val soundType: SoundType, var playerType: PlayerType = PlayerType.SYSTEM_MEDIA)
}
