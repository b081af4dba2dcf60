/*
 * Manages the room's music: a local music list, a persisted "my music" list, playback through a
 * media facade, and a play mode that picks the next track. A shared musicMap holds one item per
 * audioId, and both lists point at those items, so setting flags such as playing or added on one
 * item shows in every list that holds it. Playing a track first joins the room channel, then marks
 * the old and new items, notifies listeners on the UI dispatcher, and only then asks the media
 * service to play. Media callbacks are matched against the current item's path, and a stop after
 * all loops completes leads to playNext. A room music config, parsed from global config JSON,
 * gates the entrances, and leaving a room stops playback and clears every cache.
 */
package com.lanlatix.wepary.music.manager

import android.util.Log
import com.lanlatix.frame.base.CommonCollectionElementAddExistError
import com.lanlatix.frame.base.CommonCollectionElementRemoveNoExistError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.media.MediaFacade
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.room.data.JoinChannelReason
import com.lanlatix.frame.room.data.LeaveChannelReason
import com.lanlatix.frame.util.fileExists
import com.lanlatix.frame.util.AppInfo
import com.lanlatix.weparty.config.GlobalConfigListener
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.getGlobalConfigManager
import com.lanlatix.weparty.music.data.MusicEntrance
import com.lanlatix.weparty.module.music.data.MusicPlayMode
import com.lanlatix.weparty.module.music.data.StopMusicReason
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.wepary.music.constant.MusicNoExistError
import com.lanlatix.wepary.music.datasource.local.MusicLocalService
import com.lanlatix.weparty.App
import app.media.MusicPlayerCallback
import com.google.gson.reflect.TypeToken
import config.MusicConfig
import app.room.FlowStateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.MemberActionListener
import log.Logger
import app.music.model.MusicItem
import app.util.collect.ObserverList
import resource.Resource
import app.room.callback.RoomFlowListener as RoomStateListener
import kotlin.random.Random

/**
 * Its scope uses a SupervisorJob on the pool dispatcher, so a failing launched coroutine does not
 * cancel the others.
 */
class MusicManager : MusicPlayer, MusicPlayerCallback, MemberActionListener, RoomStateListener, GlobalConfigListener,
    CoroutineScope by CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL) {

    /**
     * Resolved on first use, which happens in init when this manager registers itself as the music
     * listener.
     */
    private val mediaService: MediaFacade by lazy { App.instance.getMediaService() }
    internal val localDataSource: MusicLocalService by lazy { MusicLocalService() }

    internal val listeners = ObserverList<MusicListener>()

    // 本地音乐列表
    internal val localMusicList = ArrayList<MusicItem>()

    // 我的音乐列表
    private val myMusicList = ArrayList<MusicItem>()
    /**
     * Ids of the items in myMusicList, used for membership checks; each method that changes the
     * list updates this set with it.
     */
    private val myMusicIds = HashSet<Long>()

    /**
     * Cache of item instances by audioId; lookups here return the shared instance whose flags the
     * listeners see.
     */
    internal val musicMap = HashMap<Long, MusicItem>()

    // 播放模式
    private var playMode = MusicPlayMode.ORDER

    /**
     * Stored so that play() can apply it again after every new track starts.
     */
    private var volume = DEFAULT_VOLUME

    // 当前播放的音乐
    private var currPlayMusic: MusicItem? = null

    /**
     * Stays null until a config parses, and goes back to null if parsing fails; while it is null,
     * no entrance is available.
     */
    private var musicConfig: MusicConfig? = null

    /**
     * Checks run in order: a null entrance, a missing config, an app version below minVersion, no
     * current user, a level below minLevel, and finally the flag for that entrance.
     */
    override fun isEntranceAvailable(entrance: MusicEntrance?): Boolean {
        if (entrance == null) {
            return false
        }
        val config = musicConfig ?: return false
        // 版本不支持
        if (AppInfo.getVersionCode() < config.minVersion) {
            return false
        }
        // 用户等级不够
        val mine = ProfileManager.getCurrentUserInfo() ?: return false
        if (mine.level < config.minLevel) {
            return false
        }
        return when (entrance) {
            MusicEntrance.CHAT_MORE_FUNCTION -> config.chatMoreFunctionEnabled
            MusicEntrance.CLUB_MUSIC_COMP -> config.clubMusicCompEnabled
        }
    }

    /**
     * Time of the last config request, in milliseconds, used to throttle refreshRoomMusicConfig.
     */
    private var lastConfigFetchTime = 0L

    /**
     * Registers for media callbacks, room state changes and GLOBAL_ROOM_MUSIC config updates for
     * the life of this object.
     */
    init {
        mediaService.setMusicListener(this)
        RoomManager.addRoomStateListener(this)
        getGlobalConfigManager().addConfigListener(GlobalConfigType.GLOBAL_ROOM_MUSIC, this)
    }

    private suspend fun notifyRoomMusicConfigChanged() {
        withContext(Dispatcher.UI) {
            listeners.notifyObservers { it.roomMusicConfigChanged() }
        }
    }

    /**
     * A call within 10 minutes of the last request returns at once. For example, a request at t
     * and a call at t+5 min does nothing, while a call at t+10 min fetches again. The time is
     * stored before the request, so a failed request also starts the 10-minute wait.
     */
    override fun refreshRoomMusicConfig() {
        if (System.currentTimeMillis() - lastConfigFetchTime < REFRESH_CONFIG_INTERVAL) {
            return
        }
        lastConfigFetchTime = System.currentTimeMillis()
        getGlobalConfigManager().getGlobalConfig(true, GlobalConfigType.GLOBAL_ROOM_MUSIC)
    }

    /**
     * Only GLOBAL_ROOM_MUSIC is handled, and of the strings given only the last one is used. An
     * empty list leaves the current config unchanged and sends no notification.
     */
    override fun onConfigGet(configType: GlobalConfigType, config: List<String>) {
        when (configType) {
            GlobalConfigType.GLOBAL_ROOM_MUSIC -> {
                // 加载最后一个配置
                val jsonString = config.lastOrNull() ?: return
                launch {
                    // On a parse error the config becomes null, and listeners are still notified
                    // below, so the UI can hide the entrances.
                    musicConfig = try {
                        gson.fromJson<MusicConfig>(jsonString, object : TypeToken<MusicConfig>() {}.type)
                    } catch (e: Exception) {
                        Log.e("tag_gson", "froJsonErrorNull, e:$e")
                        null
                    }
                    notifyRoomMusicConfigChanged()
                }
            }

            else -> {}
        }
    }

    /**
     * Adds every id from the whole list to the set again; the set ignores ones it already has.
     */
    private suspend fun addMyMusicList(musicList: List<MusicItem>) {
        withContext(coroutineContext) {
            myMusicList.addAll(musicList)
            myMusicList.forEach {
                myMusicIds.add(it.audioId)
            }
        }
    }

    private suspend fun clearMyMusicList() {
        withContext(coroutineContext) {
            myMusicList.clear()
            myMusicIds.clear()
        }
    }

    /**
     * Gives listeners and callers items from each item's copy() instead of the cached instances.
     */
    internal suspend fun copyMusicList(list: List<MusicItem>): List<MusicItem> {
        return withContext(coroutineContext) { list.map { it.copy() } }
    }

    /**
     * Passes the work, with its readAgain flag and this manager, to GetLocalMusic, and runs it in
     * the manager's coroutine context.
     */
    override suspend fun getLocalMusic(readAgain: Boolean): Resource<List<MusicItem>> {
        return withContext(coroutineContext) { GetLocalMusic(readAgain, this@MusicManager)() }
    }

    /**
     * A case-sensitive substring match on the title, so empty keywords match every item; the
     * cached items are returned, not copies.
     */
    override suspend fun searchLocalMusic(keywords: String): Resource<List<MusicItem>> {
        return withContext(coroutineContext) {
            val result = localMusicList.asSequence().filter { it.title.contains(keywords) }.toList()
            Resource.Success(result)
        }
    }

    /**
     * Once the list has been loaded it is served from memory. Otherwise it loads the stored list,
     * drops items whose file is gone, sorts by addTime from newest to oldest and replaces each
     * item with its musicMap instance. Example: stored items A (addTime 5), B (9) and C (file
     * missing) give [B, A], and C is deleted from storage.
     */
    override suspend fun getMyMusic(): Resource<List<MusicItem>> {
        return withContext(coroutineContext) {
            if (myMusicList.isNotEmpty()) {
                notifyMyMusicChanged()
                return@withContext Resource.Success(copyMusicList(myMusicList))
            }
            val deferredLocalMusicList = async(Dispatcher.WENEXT_THREAD_POOL) { localDataSource.getMusicList() }
            val localMyMusicList = deferredLocalMusicList.await()
            val notExistMusic = ArrayList<MusicItem>()
            val existMusic = ArrayList<MusicItem>()
            localMyMusicList.forEach {
                //如果已经不存在了，则不展示，并且清理掉缓存，标记为非我的
                if (!fileExists(it.path)) {
                    notExistMusic.add(it)
                } else {
                    existMusic.add(it)
                }
            }
            // 清理文件已不存在的音乐
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                notExistMusic.forEach {
                    it.added = false
                    localDataSource.removeMusic(it)
                }
            }

            // getOrPut keeps an instance that is already cached for that id, so the playing state
            // held on it stays; a new id caches the loaded item.
            val myMusicList = existMusic.asSequence().sortedByDescending { it.addTime }
                .map { musicMap.getOrPut(it.audioId) { it } }.toList()
            clearMyMusicList()
            addMyMusicList(myMusicList)
            notifyMyMusicChanged()
            // The qualifier reads the member list, not the local val of the same name just above.
            Resource.Success(copyMusicList(this@MusicManager.myMusicList))
        }
    }

    override suspend fun searchMyMusic(keywords: String): Resource<List<MusicItem>> {
        return withContext(coroutineContext) {
            val result = myMusicList.asSequence().filter { it.title.contains(keywords) }.toList()
            Resource.Success(result)
        }
    }

    internal suspend fun notifyLocalMusicChanged() {
        val musicList = copyMusicList(localMusicList)
        withContext(Dispatcher.UI) {
            listeners.notifyObservers {
                it.onLocalMusicChanged(musicList)
            }
        }
    }

    private suspend fun notifyMyMusicChanged() {
        val musicList = copyMusicList(myMusicList)
        withContext(Dispatcher.UI) {
            listeners.notifyObservers {
                it.onMyMusicChanged(musicList)
            }
        }
    }

    /**
     * Fails if the id is not cached or is not in my music. Otherwise it removes the item from the
     * set, the list and storage, clears the added flag, and sends both list notifications, since
     * the shared item may also be in the local list.
     */
    override suspend fun removeFromMyMusic(musicItem: MusicItem): Resource<Any> {
        return withContext(coroutineContext) {
            // 这里一定要用缓存中的musicMap去取
            val item = musicMap[musicItem.audioId] ?: return@withContext Resource.Failure(MusicNoExistError())
            // 如果不在我的音乐列表，也不用删除
            if (!myMusicIds.contains(item.audioId)) {
                return@withContext Resource.Failure(CommonCollectionElementRemoveNoExistError())
            }
            myMusicIds.remove(item.audioId)
            // Finds the entry by audioId, not by equal objects.
            myMusicList.remove(myMusicList.find { it.audioId == item.audioId })
            // 从本地库中移除
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                localDataSource.removeMusic(item)
            }
            // 标记我的音乐标志为false
            item.added = false
            notifyMyMusicChanged()
            notifyLocalMusicChanged()
            Resource.Success(Any())
        }
    }

    /**
     * An item with an empty url must have an existing file. A new item goes to the front with
     * added set and addTime stamped, which matches the newest-first order of getMyMusic, and is
     * then saved and notified.
     */
    override suspend fun addToMyMusic(musicItem: MusicItem): Resource<Any> {
        return withContext(coroutineContext) {
            val item = musicMap[musicItem.audioId] ?: return@withContext Resource.Failure(MusicNoExistError())
            // 本地音乐如果文件不存在，则不能添加为我的音乐
            if (item.url.isEmpty() && !fileExists(item.path)) {
                return@withContext Resource.Failure(MusicNoExistError())
            }

            if (!myMusicIds.contains(item.audioId)) {
                myMusicIds.add(item.audioId)
                myMusicList.add(0, item)
                // 标记我的音乐标志为true
                item.added = true
                // 标记以“我的音乐”的方式添加的时间戳
                item.addTime = System.currentTimeMillis()

                // 把item信息更新到本地库中
                withContext(Dispatcher.WENEXT_THREAD_POOL) {
                    localDataSource.addMusic(item)
                }
                notifyMyMusicChanged()
                notifyLocalMusicChanged()
            } else {
                //增加通知下游更改状态
                withContext(Dispatcher.WENEXT_THREAD_POOL) {
                    notifyMyMusicItemChanged(listOf(item))
                }
                return@withContext Resource.Failure(CommonCollectionElementAddExistError())
            }

            Resource.Success(Any())
        }
    }

    /**
     * Does nothing if the id is not cached or the cached item has an empty path. If the channel
     * join fails, it returns before any flag or the current track changes.
     */
    override fun play(musicItem: MusicItem) {
        launch {
            val item = musicMap[musicItem.audioId] ?: return@launch
            if (item.path.isEmpty()) return@launch
            // 先加入频道，在判断结果
            val joinRes =
                RoomManager.joinChannel(JoinChannelReason.PLAY_MUSIC)
            if (joinRes is Resource.Failure) {
                Logger.e(TAG, "play, join channel failed", joinRes)
                return@launch
            }
            val playStateChangedItemList = ArrayList<MusicItem>()
            // 将上次播放的音乐的播放状态修改为暂停
            currPlayMusic?.run {
                musicMap[audioId]?.run {
                    playing = false
                    playStateChangedItemList.add(this)
                }
            }
            // 更新当前播放的音乐
            currPlayMusic = item
            item.playing = true
            playStateChangedItemList.add(item)
            notifyMyMusicItemChanged(playStateChangedItemList)
            notifyLocalMusicItemChanged(playStateChangedItemList)
            // 播放音乐
            mediaService.playMusic(musicItem.path)
            // The saved volume is applied after each playMusic call.
            mediaService.setMusicVolume(volume)
        }
    }

    /**
     * The state is read before stopMusic so the code can tell whether anything was playing. A STOP
     * callback with REAL_STOPPED_BY_USER is always sent for the current item, whatever the reason,
     * and currPlayMusic is kept.
     */
    override fun stop(reason: StopMusicReason) {
        launch {
            val playStateBeforeStop = mediaService.getPlayState()
            val needUpdatePlayStateForView = playStateBeforeStop != MediaMusicPlayState.STOP
            mediaService.stopMusic()
            currPlayMusic?.let {
                // 补发一次停止状态回调
                notifyPlayStateChanged(
                    it,
                    MediaMusicPlayState.STOP,
                    MediaMusicReason.REAL_STOPPED_BY_USER
                )
            }
            RoomManager.leaveChannel(LeaveChannelReason.CLOSE_MUSIC)
            when (reason) {
                // Only for RTC_CHANGED, and only if playback had not already stopped, is the
                // item's playing flag cleared and item-level changes sent.
                StopMusicReason.RTC_CHANGED -> {
                    // 停止前处于播放状态时，复原当前音乐的播放状态并刷新界面
                    if (needUpdatePlayStateForView && currPlayMusic != null) {
                        val stoppedItem = currPlayMusic!!
                        stoppedItem.playing = false
                        val stoppedItemList = listOf(stoppedItem)
                        notifyMyMusicItemChanged(stoppedItemList)
                        notifyLocalMusicItemChanged(stoppedItemList)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Moves through playModes in order and wraps around. For example, CYCLE at index 2 gives
     * (2+1)%3 = 0, which is ORDER. A mode not in the array gives an index of -1, which also leads
     * to ORDER.
     */
    override fun switchPlayMode() {
        // 找到当前的播放模式，然后切换到下一个
        launch {
            val index = playModes.indexOf(playMode)
            val nextIndex = (index + 1) % playModes.size
            setPlayMode(playModes[nextIndex])
        }
    }

    override fun pause() {
        launch { mediaService.pauseMusic() }
    }

    override fun resume() {
        launch { mediaService.resumeMusic() }
    }

    /**
     * Unlike most controls this does not launch a coroutine; the call goes straight to the media
     * service.
     */
    override fun seekTo(position: Int) {
        mediaService.setMusicPlayPos(position)
    }

    /**
     * Also saves the value so the next track started by play() uses it.
     */
    override fun setVolume(volume: Int) {
        this.volume = volume
        mediaService.setMusicVolume(volume)
    }

    override fun getCurrentMusic(): MusicItem? {
        return currPlayMusic
    }

    override fun getPlayState(): MediaMusicPlayState {
        return mediaService.getPlayState()
    }

    override fun getPlayMode(): MusicPlayMode {
        return playMode
    }

    override fun getPosition(): Int {
        return mediaService.getMusicPosition()
    }

    override fun getDuration(): Int {
        return mediaService.getMusicDuration()
    }

    /**
     * Position divided by duration. For example, 30000 / 120000 gives 0.25. A duration of 0 or
     * less returns 0 and avoids dividing by zero.
     */
    override fun getProgress(): Float {
        val max = getDuration()
        if (max <= 0) return 0f
        return getPosition().toFloat() / max.toFloat()
    }

    /**
     * Reads the volume from the media service, not the saved volume field.
     */
    override fun getVolume(): Int {
        return mediaService.getMusicLocalVolume()
    }

    /**
     * Progress is forwarded only when a track is current and the callback's file path matches its
     * path.
     */
    override fun onMusicProgress(filePath: String, progress: Float) {
        super.onMusicProgress(filePath, progress)
        launch {
            //如果为空，说明客户端处理都没有正在播放的音乐
            val item = currPlayMusic
            if (item == null) {
                Logger.d(
                    TAG,
                    "onMusicPlayProgress, filePath:$filePath, progress:$progress, current play music is null"
                )
                return@launch
            }
            // 回调的文件与当前播放的音乐不一致时忽略
            if (filePath != item.path) {
                Logger.d(
                    TAG,
                    "onMusicPlayProgress, currPlayMusic" +
                            "$item, filePath:$filePath, progress:$progress, current play music not match"
                )
                return@launch
            }

            withContext(Dispatcher.UI) {
                listeners.notifyObservers { it.onPlayProgress(item, progress) }
            }
        }
    }

    /**
     * Callbacks for other paths, or when no track is current, are dropped. A STOP clears the
     * cached item's playing flag. When the reason is ALL_LOOPS_COMPLETED, the next track is
     * started in a separate coroutine, and the state change is still sent for the item that
     * finished.
     */
    override fun onMusicPlayStateChanged(
        filePath: String,
        state: MediaMusicPlayState,
        reason: MediaMusicReason
    ) {
        super.onMusicPlayStateChanged(filePath, state, reason)
        launch {
            //如果为空，说明客户端处理都没有正在播放的音乐
            val item = currPlayMusic
            if (item == null) {
                Logger.d(
                    TAG,
                    "onMusicPlayStateChanged, filePath:$filePath, state:$state, reason:$reason, current play music is null"
                )
                return@launch
            }
            // 回调的文件与当前播放的音乐不一致时忽略
            if (filePath != item.path) {
                Logger.d(
                    TAG,
                    "onMusicPlayStateChanged, currPlayMusic" +
                            "$item, filePath:$filePath, state:$state, reason:$reason, current play music not match"
                )
                return@launch
            }
            //如果状态是停止，则修改缓存中音乐的播放状态，全部循环结束后播放下一首
            if (state == MediaMusicPlayState.STOP) {
                musicMap[item.audioId]?.let {
                    it.playing = false
                    val stoppedItemList = listOf(it)
                    notifyMyMusicItemChanged(stoppedItemList)
                    notifyLocalMusicItemChanged(stoppedItemList)
                }
                if (reason == MediaMusicReason.ALL_LOOPS_COMPLETED) {
                    playNext(currPlayMusic)
                }
            }
            notifyPlayStateChanged(item, state, reason)
        }
    }

    override fun addListener(listener: MusicListener) {
        listeners.addObserver(listener)
    }

    override fun removeListener(listener: MusicListener) {
        listeners.removeObserver(listener)
    }

    private suspend fun notifyLocalMusicItemChanged(list: List<MusicItem>) {
        withContext(Dispatcher.UI) {
            listeners.notifyObservers { it.onLocalMusicItemChanged(list) }
        }
    }

    private suspend fun notifyMyMusicItemChanged(list: List<MusicItem>) {
        withContext(Dispatcher.UI) {
            listeners.notifyObservers { it.onMyMusicItemChanged(list) }
        }
    }

    companion object {
        private const val TAG = "tag_music_play"

        private const val DEFAULT_VOLUME = 40

        //音乐配置刷新最小间隔
        private const val REFRESH_CONFIG_INTERVAL = 10 * 60 * 1000L

        /**
         * The order of this array sets the order used by switchPlayMode.
         */
        private val playModes = arrayOf(
            MusicPlayMode.ORDER,
            MusicPlayMode.RANDOM,
            MusicPlayMode.CYCLE
        )
    }

    private suspend fun notifyPlayStateChanged(
        item: MusicItem,
        state: MediaMusicPlayState,
        reason: MediaMusicReason
    ) {
        withContext(Dispatcher.UI) {
            listeners.notifyObservers { it.onPlayStateChanged(item, state, reason) }
        }
    }

    /**
     * No notification is sent when the mode is already set.
     */
    override fun setPlayMode(mode: MusicPlayMode) {
        // 先比较，一样则不做任何操作
        launch {

            if (this@MusicManager.playMode == mode) {
                return@launch
            }
            this@MusicManager.playMode = mode
            withContext(Dispatcher.UI) {

                listeners.notifyObservers { it.onPlayModeChanged(mode) }
            }
        }
    }

    /**
     * 播放下一首
     */
    private fun playNext(currItem: MusicItem?) {
        // Picks only from myMusicList, and an empty list does nothing. CYCLE plays the given item
        // again and does nothing if it is null. RANDOM may pick the same item again and does not
        // check the path; play() ignores an item with an empty path.
        launch {
            val size = myMusicList.size
            // 如果列表为空，则不做任何操作
            if (size == 0) {
                return@launch
            }
            when (playMode) {
                MusicPlayMode.CYCLE -> {
                    // 单曲循环则重新播放当前音乐
                    currItem ?: return@launch
                    play(currItem)

                }

                MusicPlayMode.ORDER -> {
                    // If the item is null or not in the list, the index is -1, so the search
                    // starts at index 0. Example: with size 3 and startIndex 1, indices 2, 0 and 1
                    // are checked in that order, so the current item is tried last.
                    val startIndex = myMusicList.indexOf(currItem)
                    // 没有文件路径的音乐跳过，继续找下一首
                    // Items without a path are skipped; if no item in the list has a path, nothing is played.
                    val nextItem = (1..size).asSequence().map { myMusicList[(startIndex + it) % size] }
                        .firstOrNull { it.path.isNotEmpty() } ?: return@launch
                    play(nextItem)
                }

                MusicPlayMode.RANDOM -> {
                    val randomIndex = (0 until size).random(Random.Default)
                    val randomItem = myMusicList[randomIndex]
                    play(randomItem)
                }

                else -> {}
            }
        }
    }

    /**
     * 清除缓存
     */
    override fun clear() {
        // Resets the lists, the cache, the play mode and the current track. Volume and config are
        // kept, and the media service is not stopped.
        launch {
            localMusicList.clear()
            myMusicList.clear()
            myMusicIds.clear()
            musicMap.clear()
            playMode = MusicPlayMode.ORDER
            currPlayMusic = null
        }
    }

    override fun onRoomIn(roomId: Long, flowStateInfo: FlowStateInfo) {
        super.onRoomIn(roomId, flowStateInfo)
        // Subject to the 10-minute throttle in refreshRoomMusicConfig.
        refreshRoomMusicConfig()
    }

    override fun onRoomLeaved(roomId: Long, flowStateInfo: FlowStateInfo) {
        // stop and clear each launch their own coroutine, so this method returns before either one
        // has run.
        stop(StopMusicReason.ROOM_LEAVED)
        clear()
    }
}
