package com.lanlatix.wepary.music.manager

import app.music.model.MusicItem
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.weparty.module.music.data.MusicPlayMode
import com.lanlatix.weparty.module.music.data.StopMusicReason
import com.lanlatix.weparty.music.data.MusicEntrance
import resource.Resource

/**
 * The room music player the music pages use: the local and "my music" lists, playback of one song at a time and
 * its play mode, and the room music config that opens each entrance.
 */
interface MusicPlayer {
    fun isEntranceAvailable(entrance: MusicEntrance?): Boolean

    fun refreshRoomMusicConfig()

    suspend fun getLocalMusic(readAgain: Boolean): Resource<List<MusicItem>>

    suspend fun searchLocalMusic(keywords: String): Resource<List<MusicItem>>

    suspend fun getMyMusic(): Resource<List<MusicItem>>

    suspend fun searchMyMusic(keywords: String): Resource<List<MusicItem>>

    suspend fun removeFromMyMusic(musicItem: MusicItem): Resource<Any>

    suspend fun addToMyMusic(musicItem: MusicItem): Resource<Any>

    fun play(musicItem: MusicItem)

    fun stop(reason: StopMusicReason = StopMusicReason.INITIATIVE)

    fun switchPlayMode()

    fun setPlayMode(mode: MusicPlayMode)

    fun pause()

    fun resume()

    fun seekTo(position: Int)

    fun setVolume(volume: Int)

    fun getCurrentMusic(): MusicItem?

    fun getPlayState(): MediaMusicPlayState

    fun getPlayMode(): MusicPlayMode

    fun getPosition(): Int

    fun getDuration(): Int

    fun getProgress(): Float

    fun getVolume(): Int

    fun addListener(listener: MusicListener)

    fun removeListener(listener: MusicListener)

    fun clear()
}

typealias IMusicManager = MusicPlayer
