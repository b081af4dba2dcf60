/*
 * Adapts app-level services to the sound library's ServiceConfig and PlayerEngine interfaces. The
 * config side reports a fixed archive name and version, the audio path from FilePath, and four
 * flags read live from AppUtil, the media service and soundManager. The engine side hands each
 * sound-effect call to the media service. Because loader returns this same object, one instance
 * fills both roles.
 */
package com.lanlatix.weparty.sound

import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.sound.manager.soundManager
import com.lanlatix.weparty.storage.file.FilePath
import app.security.api.ServiceConfig
import sound.player.PlayerEngine

/**
 * Every playback call is forwarded to App.instance.getMediaService(). The flag getters are re-evaluated
 * on each read, so they always reflect current state.
 */
class SoundBridge: ServiceConfig, PlayerEngine {
    override val name: String
        get() = "audio.zip"

    /**
     * Null whenever FilePath.audioPath is null.
     */
    override val token: String?
        get() = FilePath.audioPath

    override val version: Int
        get() = 60

    /**
     * True only while the app is in the foreground.
     */
    override val isEnabled: Boolean
        get() = AppUtil.isForeground()

    /**
     * Reports whether the media service has been initialized, checked again on every read.
     */
    override val isSecure: Boolean
        get() = App.instance.getMediaService().isInitialized()

    /**
     * Follows soundManager's music switch, while isReady follows its sound-effect switch.
     */
    override val isValid: Boolean
        get() = soundManager.isMusicOpen()

    override val isReady: Boolean
        get() = soundManager.isSoundOpen()

    override val loader: PlayerEngine
        get() = this

    override fun setVolume(clientId: Int, volume: Int) {
        App.instance.getMediaService().setSoundEffectVolume(clientId, volume)
    }

    override fun pause(clientId: Int) {
        App.instance.getMediaService().pauseSoundEffect(clientId)
    }

    override fun resume(clientId: Int) {
        App.instance.getMediaService().resumeSoundEffect(clientId)
    }

    /**
     * Passes loop through unchanged and returns whatever Int playSoundEffect produces.
     */
    override fun startSound(filePath: String, loop: Int): Int {
        return App.instance.getMediaService().playSoundEffect(filePath, loop)
    }

    override fun stop(clientId: Int) {
        App.instance.getMediaService().stopSoundEffect(clientId)
    }

}
