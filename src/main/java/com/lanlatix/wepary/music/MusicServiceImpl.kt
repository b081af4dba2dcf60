/*
 * Forwards each service call to whatever getMusicManager() returns: clear clears it, and reset is
 * an INITIATIVE stop. getPlayerFor builds a fresh controller on each call. Each controller
 * registers itself both as a listener of the manager and as an observer of its owner's lifecycle.
 * It turns the manager's callbacks into LiveData for its owner and drops the manager listener when
 * the owner is destroyed.
 */
package com.lanlatix.wepary.music

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.music.model.MusicItem
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.music.IMusicService
import com.lanlatix.weparty.module.music.data.MusicEntrance
import com.lanlatix.weparty.module.music.data.StopMusicReason
import com.lanlatix.wepary.music.manager.MusicListener
import com.lanlatix.wepary.music.manager.getMusicManager
import music.control.MusicController

/**
 * The music feature's service that MusicModule loads: it stops and clears the app's music player and hands each
 * owner (the room's music bar, the play center) a MusicController over that player.
 */
class MusicServiceImpl : IMusicService {

    override fun getService(): IMusicService = this

    override fun clear() {
        getMusicManager().clear()
    }

    override fun reset() {
        getMusicManager().stop(StopMusicReason.INITIATIVE)
    }

    /**
     * A new controller comes back every time, so two calls for the same owner register two
     * listeners on the manager.
     */
    override fun getPlayerFor(owner: LifecycleOwner): MusicController = OwnerMusicController(owner)

    override fun stopMusic(reason: StopMusicReason) {
        getMusicManager().stop(reason)
    }

    /** Follows the player for one owner until it is destroyed or released. */
    private class OwnerMusicController(owner: LifecycleOwner) : MusicController, MusicListener, DefaultLifecycleObserver {
        private val musicManager = getMusicManager()
        private val loading = MutableLiveData<Boolean>()
        private val playState = MutableLiveData<Triple<MusicItem, MediaMusicPlayState, MediaMusicReason>?>()
        /**
         * Seeded from the manager's state at construction, so an observer gets a value before any
         * play-state callback arrives.
         */
        private val playing = NoSendCacheValueLiveData(musicManager.getPlayState() == MediaMusicPlayState.PLAY)
        private val entranceVisible = MutableLiveData<Boolean>()

        init {
            musicManager.addListener(this)
            owner.lifecycle.addObserver(this)
        }

        /**
         * Any change of the my-music list ends loading, and nothing in this class ever sets
         * loading to true.
         */
        override fun onMyMusicChanged(list: List<MusicItem>) {
            loading.value = false
        }

        /**
         * Each state change pushes both the full triple and the plain playing flag, which is true
         * only for PLAY.
         */
        override fun onPlayStateChanged(musicItem: MusicItem, state: MediaMusicPlayState, reason: MediaMusicReason) {
            playState.value = Triple(musicItem, state, reason)
            playing.setValue(state == MediaMusicPlayState.PLAY)
        }

        /**
         * entranceVisible is only ever set to true, once a room music config change is reported.
         */
        override fun roomMusicConfigChanged() {
            entranceVisible.value = true
        }

        override fun observeLoading(): LiveData<Boolean> = loading

        override fun observePlayState(): LiveData<Triple<MusicItem, MediaMusicPlayState, MediaMusicReason>?> = playState

        override fun observePlaying(): NoSendCacheValueLiveData<Boolean> = playing

        override fun getCurrentMusic(): MusicItem? = musicManager.getCurrentMusic()

        override fun canPlay(entrance: MusicEntrance): Boolean =
            musicManager.isEntranceAvailable(com.lanlatix.weparty.music.data.MusicEntrance.valueOf(entrance.name))

        override fun getEntranceVisibleLD(): LiveData<Boolean> = entranceVisible

        override fun stop() {
            musicManager.stop(StopMusicReason.INITIATIVE)
        }

        override fun release() {
            musicManager.removeListener(this)
        }

        /**
         * Calling release from onDestroy makes the controller stop hearing the player once its
         * owner is destroyed.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            release()
        }
    }
}
