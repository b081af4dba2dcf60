/*
 * Connects the music manager to UI observers. At construction it registers itself as a listener,
 * and the manager's callbacks for list changes, progress, play state and play mode are pushed into
 * private LiveData fields that observe methods expose read-only. Most playback commands and
 * getters call straight through to the manager. Load, search and add requests run as coroutines
 * from scope(), log the result, and most also report a MusicStatEvent. Three of them hand the
 * Resource back through a new event LiveData returned to the caller. The listener is removed in
 * onCleared.
 */
package com.lanlatix.wepary.music.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.music.data.MusicEntrance
import com.lanlatix.weparty.module.music.data.MusicPlayMode
import com.lanlatix.weparty.music.stat.MusicStatEvent
import com.lanlatix.wepary.music.datasource.local.MusicLocalService
import com.lanlatix.wepary.music.manager.MusicManagerListener
import com.lanlatix.wepary.music.manager.getMusicManager
import app.music.model.MusicItem
import transfer.TransferRecord
import log.Logger
import resource.Resource
import kotlinx.coroutines.launch

class MusicViewModel : BaseViewModel(), TransferRecord, MusicManagerListener {

    /**
     * Event-style loading flag; startLoading is the only writer here and sets it to true.
     */
    private val loadingState = EventLiveDataImpl<Boolean>()

    // 本地音乐列表
    private val musicManager = getMusicManager()

    /**
     * Written only from onLocalMusicChanged, so its contents are whatever the manager last pushed.
     */
    private val localMusicList = MutableLiveData<List<MusicItem>>()
    // 我的音乐列表
    private val myMusicList = MutableLiveData<List<MusicItem>>()
    // 当前播放列表
    private val currentPlayList = MutableLiveData<List<MusicItem>>()
    // 随机播放列表
    private val shuffledPlayList = MutableLiveData<List<MusicItem>>()
    // 播放进度
    private val musicProgress = MutableLiveData<Pair<MusicItem, Float>>()
    // 播放状态
    private val playStateChange = MutableLiveData<Triple<MusicItem, MediaMusicPlayState, MediaMusicReason>>()
    // 播放模式
    private val playModeLive = MutableLiveData<MusicPlayMode>()
    // 静音状态
    private val muteState = MutableLiveData<Boolean>()

    /**
     * The service is built on first read of musicLocalService, not when the view model is
     * constructed.
     */
    private val musicLocalServiceLazy = lazy {
        MusicLocalService()
    }
    private val musicLocalService: MusicLocalService
        get() = musicLocalServiceLazy.value

    init {
        // Registering here means callbacks can arrive as soon as the object exists; onCleared
        // undoes it, so the manager stops calling back after the view model is cleared.
        musicManager.addListener(this)
    }

    fun observeMuteState(): LiveData<Boolean> = muteState

    fun observePlayStateChange(): LiveData<Triple<MusicItem, MediaMusicPlayState, MediaMusicReason>> = playStateChange

    fun observeLocalMusicList(): LiveData<List<MusicItem>> = localMusicList

    fun observeMyMusicList(): LiveData<List<MusicItem>> = myMusicList

    fun observeCurrentPlayList(): LiveData<List<MusicItem>> = currentPlayList

    fun observeShuffledPlayList(): LiveData<List<MusicItem>> = shuffledPlayList

    fun observeProgress(): LiveData<Pair<MusicItem, Float>> = musicProgress

    fun observePlayMode(): LiveData<MusicPlayMode> = playModeLive

    override fun onMyMusicChanged(list: List<MusicItem>) {
        setLiveValue(myMusicList, list)
    }

    /**
     * Read from the manager on every access, never cached, so two reads can differ if playback
     * moves on.
     */
    val currentIndex: Int
        get() = musicManager.getPosition()

    override fun onPlayProgress(
        musicItem: MusicItem,
        progress: Float
    ) {
        setLiveValue(musicProgress, musicItem to progress)
    }

    override fun onPlayModeChanged(mode: MusicPlayMode) {
        setLiveValue(playModeLive, mode)
    }

    /**
     * This callback fills shuffledPlayList, not myMusicList, so its list reaches observers of
     * observeShuffledPlayList.
     */
    override fun onMyMusicItemChanged(list: List<MusicItem>) {
        setLiveValue(shuffledPlayList, list)
    }

    /**
     * The only writer of currentPlayList: unlike the other lists, callers push this one instead of
     * a manager callback.
     */
    fun updateCurrentPlayList(list: List<MusicItem>) {
        setLiveValue(currentPlayList, list)
    }

    override fun onLocalMusicChanged(list: List<MusicItem>) {
        setLiveValue(localMusicList, list)
    }

    val progress: Float
        get() = musicManager.getProgress()

    val duration: Int
        get() = musicManager.getDuration()

    val playMode: MusicPlayMode
        get() = musicManager.getPlayMode()

    val playState: MediaMusicPlayState
        get() = musicManager.getPlayState()

    fun seekTo(progress: Int) {
        musicManager.seekTo(progress)
    }

    fun currentMusic(): MusicItem? = musicManager.getCurrentMusic()

    fun canEnter(entrance: MusicEntrance): Boolean = musicManager.isEntranceAvailable(entrance)

    fun clear() {
        musicManager.clear()
    }

    /**
     * Each call returns its own MutableEventLiveData, so a refresh=true call and a refresh=false
     * call never see each other's results. The value appears only after the coroutine finishes.
     */
    fun loadLocalMusic(refresh: Boolean): LiveData<Resource<List<MusicItem>>> {
        val liveData = MutableEventLiveData<Resource<List<MusicItem>>>()
        scope().launch {
            val result = musicManager.getLocalMusic(refresh)
            Logger.debug("tag_music_list", "getLocalMusic, refresh:$refresh", result)
            setLiveValue(liveData, result)
        }
        return liveData
    }

    /**
     * The result is only logged; nothing is returned or stored from this call.
     */
    fun loadMyMusic() {
        scope().launch {
            val result = musicManager.getMyMusic()
            Logger.debug("tag_music_list", "getMyMusic", result)
        }
    }

    /**
     * Playback starts before the stat event is built; the event records the item's audioId.
     */
    fun playMusic(item: MusicItem) {
        musicManager.play(item)
        MusicStatEvent(MusicStatEvent.Action.PLAY_MUSIC).apply {
            name.setValue(item.audioId)
            report()
        }
    }

    /**
     * Only Resource.Success counts as SUCCESS and anything else as FAILED. The error code is
     * attached only for Resource.Failure. No LiveData is returned, so callers cannot observe the
     * outcome from here.
     */
    fun removeFromMyMusic(item: MusicItem) {
        scope().launch {
            val result = musicManager.removeFromMyMusic(item)
            Logger.debug("tag_music_list", "removeFromMyMusic, item:$item", result)
            MusicStatEvent(MusicStatEvent.Action.REMOVE_MUSIC).apply {
                name.setValue(item.audioId)
                this.result.setValue(
                    if (result is Resource.Success) CommonEventValue.Result.SUCCESS else CommonEventValue.Result.FAILED
                )
                if (result is Resource.Failure) {
                    error.setValue(result.error.statError)
                }
                report()
            }
        }
    }

    fun resumePlayback() {
        musicManager.resume()
    }

    fun pause() {
        musicManager.pause()
    }

    fun stop() {
        musicManager.stop()
    }

    /**
     * Despite the name, this calls switchPlayMode on the manager and resets nothing else here.
     */
    fun reset() {
        musicManager.switchPlayMode()
    }

    /**
     * The search is classified before delivery: Success with an empty list gives EMPTY, Success
     * with items gives SUCCESS, and any other Resource gives FAILED. The stat is reported before
     * setLiveValue, so the event goes out even if no one observes the returned LiveData.
     */
    fun searchMyMusic(keywords: String): LiveData<Resource<List<MusicItem>>> {
        val liveData = MutableEventLiveData<Resource<List<MusicItem>>>()
        scope().launch {
            val result = musicManager.searchMyMusic(keywords)
            Logger.debug("tag_music_list", "searchMyMusic, keywords:$keywords", result)
            MusicStatEvent(MusicStatEvent.Action.SEARCH_MUSIC).apply {
                content.setValue(keywords)
                this.result.setValue(
                    if (result is Resource.Success) {
                        if (result.data.isEmpty()) {
                            CommonEventValue.Result.EMPTY
                        } else {
                            CommonEventValue.Result.SUCCESS
                        }
                    } else {
                        CommonEventValue.Result.FAILED
                    }
                )
                if (result is Resource.Failure) {
                    error.setValue(result.error.statError)
                }
                source.setValue(MusicStatEvent.SearchSource.MY_MUSIC)
                report()
            }
            setLiveValue(liveData, result)
        }
        return liveData
    }

    /**
     * Same flow and classification as searchMyMusic, but it calls searchLocalMusic and tags the
     * event with the LOCAL_MUSIC source.
     */
    fun searchLocalMusic(keywords: String): LiveData<Resource<List<MusicItem>>> {
        val liveData = MutableEventLiveData<Resource<List<MusicItem>>>()
        scope().launch {
            val result = musicManager.searchLocalMusic(keywords)
            Logger.debug("tag_music_list", "searchLocalMusic, keywords:$keywords", result)
            MusicStatEvent(MusicStatEvent.Action.SEARCH_MUSIC).apply {
                content.setValue(keywords)
                this.result.setValue(
                    if (result is Resource.Success) {
                        if (result.data.isEmpty()) {
                            CommonEventValue.Result.EMPTY
                        } else {
                            CommonEventValue.Result.SUCCESS
                        }
                    } else {
                        CommonEventValue.Result.FAILED
                    }
                )
                if (result is Resource.Failure) {
                    error.setValue(result.error.statError)
                }
                source.setValue(MusicStatEvent.SearchSource.LOCAL_MUSIC)
                report()
            }
            setLiveValue(liveData, result)
        }
        return liveData
    }

    fun setVolume(volume: Int) {
        musicManager.setVolume(volume)
    }

    val volume: Int
        get() = musicManager.getVolume()

    /**
     * muteState starts with no value, so the first call always sets it. Later calls with the same
     * value return early, and observers are not notified twice. Only the LiveData changes; the
     * manager's volume is left alone.
     */
    fun setMuted(muted: Boolean) {
        if (muteState.value == muted) {
            return
        }
        setLiveValue(muteState, muted)
    }

    /**
     * Typed as Resource<Any> because only success or failure matters to callers. The stat uses the
     * same Success/else split as removeFromMyMusic.
     */
    fun addToMyMusic(item: MusicItem): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            val result = musicManager.addToMyMusic(item)
            Logger.debug("tag_music_list", "addToMyMusic, item:$item", result)
            MusicStatEvent(MusicStatEvent.Action.ADD_MUSIC).apply {
                name.setValue(item.audioId)
                this.result.setValue(
                    if (result is Resource.Success) CommonEventValue.Result.SUCCESS else CommonEventValue.Result.FAILED
                )
                if (result is Resource.Failure) {
                    error.setValue(result.error.statError)
                }
                report()
            }
            setLiveValue(liveData, result)
        }
        return liveData
    }

    fun observeLoadingState(): EventLiveData<Boolean> {
        return loadingState
    }

    fun startLoading() {
        setLiveValue(loadingState, true)
    }

    /**
     * Removing the listener pairs with addListener in init. Without it, the manager would keep
     * calling back into a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        musicManager.removeListener(this)
    }

    /**
     * All three callback values are packed into one Triple, so observers receive the item, state
     * and reason together in a single update.
     */
    override fun onPlayStateChanged(
        musicItem: MusicItem,
        state: MediaMusicPlayState,
        reason: MediaMusicReason
    ) {
        setLiveValue(playStateChange, Triple(musicItem, state, reason))
    }
}
