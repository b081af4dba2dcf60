package com.lanlatix.wepary.music.manager

import app.music.model.MusicItem
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.weparty.module.music.data.MusicPlayMode

/** What the music player tells its screens, on the main thread; each one listens to what it shows. */
interface MusicListener {
    fun roomMusicConfigChanged() {}

    fun onLocalMusicChanged(list: List<MusicItem>) {}

    fun onMyMusicChanged(list: List<MusicItem>) {}

    fun onLocalMusicItemChanged(list: List<MusicItem>) {}

    fun onMyMusicItemChanged(list: List<MusicItem>) {}

    fun onPlayProgress(musicItem: MusicItem, progress: Float) {}

    fun onPlayStateChanged(musicItem: MusicItem, state: MediaMusicPlayState, reason: MediaMusicReason) {}

    fun onPlayModeChanged(mode: MusicPlayMode) {}
}

typealias MusicManagerListener = MusicListener
