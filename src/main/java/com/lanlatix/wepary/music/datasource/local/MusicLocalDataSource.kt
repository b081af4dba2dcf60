package com.lanlatix.wepary.music.datasource.local

import app.music.model.MusicItem
import resource.Resource

/** The device's music and the songs kept as "my music", with the music guide flag. */
interface MusicLocalDataSource {
    suspend fun loadLocalMusic(): Resource<List<MusicItem>>

    fun getMusicList(): List<MusicItem>

    fun addMusic(music: MusicItem)

    fun removeMusic(music: MusicItem)

    fun updateMusic(music: MusicItem)

    fun addMusicList(musicList: List<MusicItem>)

    fun removeMusicList(musicList: List<MusicItem>)

    var showMusicGuide: Boolean
}
