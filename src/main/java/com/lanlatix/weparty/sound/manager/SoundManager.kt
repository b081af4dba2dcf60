/*
 * Keeps the sound, music and vibration switches in memory, loads them once from SoundPref and
 * writes each change back there. A toggle flips a flag through its setter, which saves the new
 * value, may stop sounds that are playing and then notifies every registered SoundListener.
 * Playback goes through the app's sound player, keyed by each Sound's name.
 */
package com.lanlatix.weparty.sound.manager

import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.module.sound.data.Sound
import com.lanlatix.weparty.sound.SoundPref
import app.util.collect.ObserverList

class SoundManager : SoundController {
    private val listeners = ObserverList<SoundListener>()
    private var soundOpen: Boolean
    private var musicOpen: Boolean
    private var vibrationOpen: Boolean

    /**
     * The starting state is whatever SoundPref held, so the settings survive restarts.
     */
    init {
        val instance = SoundPref
        musicOpen = instance.music
        soundOpen = instance.sound
        vibrationOpen = instance.vibration
    }

    override fun isMusicOpen(): Boolean {
        return musicOpen
    }

    override fun toggleVibration() {
        setVibration(!vibrationOpen)
    }

    override fun toggleSound() {
        setSoundOpen(!soundOpen)
    }

    override fun isSoundOpen(): Boolean {
        return soundOpen
    }

    override fun isVibrationOpen(): Boolean {
        return vibrationOpen
    }

    override fun playSound(sound: Sound) {
        // No button click sound while the user is in a room
        if (sound == Sound.BUTTON) {
            val id = RoomModule.getCurrentRoomId()
            // A null or non-positive id counts as not being in a room.
            if (id != null && id > 0) return
        }
        App.instance.getSoundPlayer().play(sound.soundName)
    }

    /**
     * True stops every playing sound; false stops all of them except the background music.
     */
    fun updateMusicPlayback(open: Boolean) {
        if (open) {
            App.instance.getSoundPlayer().stopAll()
        } else {
            App.instance.getSoundPlayer().stopAllExcept(Sound.BACKGROUND_MUSIC.soundName)
        }
    }

    fun setSoundOpen(soundOpen: Boolean) {
        this.soundOpen = soundOpen
        SoundPref.sound = soundOpen
        // Turning sound off silences effects that are already playing but leaves the background
        // music running.
        if (!soundOpen) {
            updateMusicPlayback(false)
        }
        listeners.forEach {
            it.onSoundChanged(this.soundOpen)
        }
    }

    fun setVibration(vibrationOpen: Boolean) {
        this.vibrationOpen = vibrationOpen
        SoundPref.vibration = vibrationOpen
        listeners.forEach {
            it.onVibrationChanged(this.vibrationOpen)
        }
    }
}
