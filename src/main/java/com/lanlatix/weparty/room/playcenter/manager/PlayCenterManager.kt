/*
 * Builds the room play center's entry list (market, game center and activity tools) and hands it
 * to registered listeners on the UI dispatcher. getPlayCenterData fetches several feature flags
 * and configs at once on a background pool, stores them in shared fields, and copyDataList turns
 * those fields plus live room and profile state into RoomDiffItem rows. A ten-minute cache keyed
 * by room id skips refetching, and a load sequence counter drops results from loads that a newer
 * request has overtaken. clear wipes all cached state, and initBroadcastSwitch registers a
 * listener that acts once on the broadcast level config.
 */
package com.lanlatix.weparty.room.playcenter.manager

import chat.match.ChatMatchConfig
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.frame.util.JsonUtils
import com.lanlatix.weparty.config.GlobalConfigListener
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.module.brilelio.BrileLioModule
import com.lanlatix.weparty.message.MessageDynamicModule
import com.lanlatix.weparty.music.data.MusicEntrance
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.operation.roomactivity.data.ActivityStartRule
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserRole
import com.lanlatix.weparty.module.music.MusicModule
import com.lanlatix.weparty.module.music.data.StopMusicReason
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.micseat.globalbroadcast.manager.RoomGlobalBroadcastManager
import com.lanlatix.weparty.module.room.playcenter.data.RoomActivityToolType
import com.lanlatix.weparty.module.room.playcenter.data.RoomPlayCenterType
import com.lanlatix.weparty.room.RoomManager
import cpactivity.CpActivityConfig
import app.room.entrance.RoomActivityToolEntrance
import app.room.entrance.RoomPlayCenterEntrance as PlayCenterItem
import app.room.entrance.RoomPlayCenterTitle as PlayCenterTitle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.PlayCenterDataListener
import com.lanlatix.weparty.game.miccharmpk.manager.MicCharmPKManager
import com.lanlatix.weparty.game.roulette.manager.getRouletteManager
import com.lanlatix.weparty.module.room.data.RoomDiffItem
import music.MusicManager
import app.util.collect.ObserverList
import pk.PKManager as PkManager
import resource.Resource
import resource.getResourceUri

class PlayCenterManager : CoroutineScope {
    /**
     * A SupervisorJob means one failed launch does not cancel the scope or the other launches, so
     * later loads can still run.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    /**
     * Every launch in this class runs in this scope, which lets clear reach all of them through
     * cancelChildren.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val listeners = ObserverList<PlayCenterDataListener>()

    private var showRoulette: Boolean = false
    private var showPk: Boolean = false
    private var chatMatchConfig: Resource<ChatMatchConfig>? = null
    private var cpActivityConfig: Resource<CpActivityConfig>? = null
    /**
     * The room whose data the fields hold; null means nothing is cached, so the next load always
     * goes to the network.
     */
    private var cachedRoomId: Long? = null
    /**
     * Time in milliseconds of the last finished network load; 0 makes the ten-minute check fail,
     * which forces a fetch.
     */
    private var lastLoadTime = 0L
    /**
     * 0 means the level has not been read yet. A parsed level of 0 or less is never kept, so the
     * config is read again on every rebuild.
     */
    private var cachedBroadcastLevel: Int = 0
    @Volatile
    private var loadSeq = 0

    fun addListener(l: PlayCenterDataListener) {
        listeners.add(l)
    }

    fun removeListener(l: PlayCenterDataListener) {
        listeners.remove(l)
    }

    /**
     * Makes the next load treat the room as new: a first load publishes the cleared list, and the
     * cache check fails.
     */
    fun resetCachedRoomId() {
        cachedRoomId = null
    }

    fun resetCachedBroadcastLevel(){
        cachedBroadcastLevel = 0
    }

    private suspend fun getCanSwitchBroadcastLevel(): Int {
        if (cachedBroadcastLevel > 0){
            return cachedBroadcastLevel
        }
        // Only the first entry of the config list is used; when the config is missing, an empty
        // string is parsed.
        val broadcastLevelData =
            globalConfigManager.getConfig(GlobalConfigType.GLOBAL_BROADCAST_SWITCH_LEVEL)
                ?.firstOrNull()
        val broadcastLevel = JsonUtils.parseInt(broadcastLevelData ?: "")
        cachedBroadcastLevel = broadcastLevel
        return broadcastLevel
    }

    /**
     * Builds three sections, each headed by a title row. The market section is always added; the
     * other two only if they hold more than their title.
     */
    private suspend fun copyDataList(): List<RoomDiffItem> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        val dataList = mutableListOf<RoomDiffItem>()

        val topSettingList = mutableListOf<RoomDiffItem>().apply {
            add(PlayCenterTitle(ResourceUtil.getString(R.string.room_market)))
            add(PlayCenterItem(RoomPlayCenterType.STORE))
            add(PlayCenterItem(RoomPlayCenterType.LOVE_STORE))
            add(PlayCenterItem(RoomPlayCenterType.BACKPACK))
        }

        // Set while the game section is built and read again by the activity section, so the game
        // section must be built first.
        var roomOwner = false
        val gameSettingList = mutableListOf<RoomDiffItem>().apply {
            add(PlayCenterTitle(ResourceUtil.getString(R.string.room_game_center)))
            add(PlayCenterItem(RoomPlayCenterType.RED_PACKET))
            if (showRoulette) {
                add(PlayCenterItem(RoomPlayCenterType.ROULETTE))
            }
            add(PlayCenterItem(RoomPlayCenterType.MIC_PK))
            val chatMatchItem = chatMatchConfig
            // The chat match entry needs a successful fetch with a visible entrance, and it
            // carries the remaining times as its count.
            if (chatMatchItem is Resource.Success && chatMatchItem.data.entranceVisible) {
                add(PlayCenterItem(RoomPlayCenterType.CHAT_MATCH, chatMatchItem.data.remainTimes))
            }
            roomOwner = RoomManager.isRoomOwner()
            // Falls back to the CHAT type when there is no current room info.
            val curType = RoomType.findRoomType(RoomManager.currentRoomInfo()?.roomType ?: RoomType.CHAT.type)
            if (roomOwner && showPk) {
                add(PlayCenterItem(RoomPlayCenterType.PK))
            }
            if (MicCharmPKManager.isShowSuperGift()){
                add(PlayCenterItem(RoomPlayCenterType.SUPER_GIFT))
            }
            if (BrileLioModule.isGuardOpen()) {
                add(PlayCenterItem(RoomPlayCenterType.GUARD_TREASURE))
            }
            if (curType == RoomType.CHAT && MusicManager.isEntranceOpen(MusicEntrance.CHAT_MORE_FUNCTION)) {
                add(PlayCenterItem(RoomPlayCenterType.MUSIC))
            }
            if (showGlobalBroadcast()){
                add(PlayCenterItem(RoomPlayCenterType.GLOBAL_ROOM_BROADCAST))
            }
        }

        val activityToolList = mutableListOf<RoomDiffItem>().apply {
            add(PlayCenterTitle(ResourceUtil.getString(R.string.room_activity_tool)))
            val cpActivity = cpActivityConfig
            if (cpActivity is Resource.Success) {
                val config = cpActivity.data
                // CP items appear only when the activity is open and started by host control. The
                // timer is enabled only for the owner (otherwise it uses the disabled icon), while
                // the entrance is always enabled.
                if (config.open && config.startRule == ActivityStartRule.ACTIVITY_START_PK_BY_HOST_CONTROL.rule) {
                    val icon = if (roomOwner) {
                        R.drawable.room_play_center_timer_ic.getResourceUri().toString()
                    } else {
                        R.drawable.room_play_center_timer_disable_ic.getResourceUri().toString()
                    }
                    val activityTimerItem = RoomActivityToolEntrance().apply {
                        type = RoomActivityToolType.CP_ACTIVITY_TIMER
                        activityId = config.id
                        name = ResourceUtil.getString(R.string.room_activity_timer)
                        this.icon = icon
                        enable = roomOwner
                    }
                    add(activityTimerItem)

                    val activityItem = RoomActivityToolEntrance().apply {
                        type = RoomActivityToolType.CP_ACTIVITY_ENTRANCE
                        activityId = config.id
                        name = config.name
                        this.icon = config.icon
                        enable = true
                        jumpUrl = config.url
                    }
                    add(activityItem)
                }
            }
            val userRole = ProfileManager.getMyUserInfo()?.role
            // The help list is only for super admins and official accounts.
            if (userRole == UserRole.SUPER_ADMIN.role || userRole == UserRole.OFFICIAL.role) {
                add(PlayCenterItem(RoomPlayCenterType.HELP_LIST))
            }
        }

        dataList.addAll(topSettingList)
        if (gameSettingList.size > 1) {
            dataList.addAll(gameSettingList)
        }
        // With no CP items and no help list, the section holds just its title (size 1) and is left
        // out.
        if (activityToolList.size > 1) {
            dataList.addAll(activityToolList)
        }
        dataList
    }

    // The global broadcast entry is only shown to users at or above the configured level.
    private suspend fun showGlobalBroadcast(): Boolean {
        val broadcastLevel = getCanSwitchBroadcastLevel()
        return ProfileManager.getMyUserInfo()?.let { info ->
            info.level >= broadcastLevel
        } ?: false
    }

    fun getPlayCenterData(roomId: Long, forceNet: Boolean, firstLoad: Boolean) {
        // Incremented before launching, so the latest call's id wins even when an older coroutine
        // finishes after it.
        val loadId = ++loadSeq
        launch {
            // On a first load for an uncached or different room, the old room's flags are wiped
            // and a reduced list is shown at once while the fetch runs.
            if (firstLoad){
                if (cachedRoomId == null || roomId != cachedRoomId){
                    showRoulette = false
                    showPk = false
                    chatMatchConfig = null
                    cpActivityConfig = null
                    notifyPlayCenterDataList(copyDataList())
                }
            }
            // Unless forced, a load within 10 * 60 * 1000 = 600000 ms of the last one for the same
            // room rebuilds from the cached fields without fetching; after clear, lastLoadTime 0
            // always fails this check.
            if (!forceNet && (System.currentTimeMillis() - lastLoadTime) < 10 * 60 * 1000) {
                if (cachedRoomId != null && cachedRoomId == roomId) {
                    notifyPlayCenterDataList(copyDataList())
                    return@launch
                }
            }

            // The five fetches run at the same time as children of this launch; an exception
            // thrown by any of them ends this launch before any field changes.
            val showRouletteJob = async { getRouletteManager().isShowRoulette(roomId) }
            val chatMatchConfigJob = async { MessageDynamicModule.getChatMatchConfig() }
            val showPkJob = async { PkManager.isPkEnabled() }
            val cpActivityConfigJob = async { OperationManager.getCpActivityConfig(roomId) }
            // Its result is discarded; awaiting it means the fetch has finished before
            // isGuardOpen is read during the rebuild.
            val giftTreasureJob = async { BrileLioModule.loadConfig() }
            MusicManager.refreshConfig()
            val rouletteResult = showRouletteJob.await()
            val chatMatchResult = chatMatchConfigJob.await()
            val pkResult = showPkJob.await()
            giftTreasureJob.await()
            val cpActivityResult = cpActivityConfigJob.await()
            // A newer load has been requested since this one started, so its results are dropped.
            if (loadId != loadSeq) {
                return@launch
            }
            // Fields are written only after the staleness check. The room id and time are then
            // recorded so later non-forced calls within ten minutes reuse these values.
            showRoulette = rouletteResult
            chatMatchConfig = chatMatchResult
            showPk = pkResult
            cpActivityConfig = cpActivityResult
            cachedRoomId = roomId
            lastLoadTime = System.currentTimeMillis()
            notifyPlayCenterDataList(copyDataList())
        }
    }

    /**
     * On logout: running loads are dropped and every cached flag and config is cleared, so the next
     * user's first load fetches everything again.
     */
    fun clear() {
        // cancelChildren cancels running loads but keeps the scope active for later launches.
        scope.coroutineContext.cancelChildren()
        cachedRoomId = null
        lastLoadTime = 0L
        cachedBroadcastLevel = 0
        showRoulette = false
        showPk = false
        chatMatchConfig = null
        cpActivityConfig = null
    }

    /**
     * On going to the background with the keep-alive service: the room music that the play center's
     * music entrance plays is stopped.
     */
    fun stopPlay() {
        MusicModule.stopMusic(StopMusicReason.INITIATIVE)
    }

    /**
     * Asks for the level config and adds a one-shot listener that acts on the first callback it
     * gets.
     */
    fun initBroadcastSwitch(){
        globalConfigManager.getGlobalConfig(true, GlobalConfigType.GLOBAL_BROADCAST_SWITCH_LEVEL)
        globalConfigManager.addConfigListener(GlobalConfigType.GLOBAL_BROADCAST_SWITCH_LEVEL, BroadcastLevelListener())
    }

    private fun notifyPlayCenterDataList(dataList: List<RoomDiffItem>) {
        // Each listener gets the list built for this call, on the UI dispatcher.
        launch(Dispatcher.UI) {
            listeners.dispatch { it.onPlayCenterDataChanged(dataList) }
        }
    }

    /**
     * The remaining times are changed in place on the cached config, so later rebuilds from cache
     * show the new count. Without a successful config, the list is rebuilt unchanged.
     */
    fun updateChatMatchEntrance(remainTimes: Int) {
        launch {
            val curChatMatch = chatMatchConfig
            if (curChatMatch is Resource.Success) {
                curChatMatch.data.remainTimes = remainTimes
            }
            notifyPlayCenterDataList(copyDataList())
        }
    }

    // Turns the user's global broadcast off when below the required level, then stops listening.
    private class BroadcastLevelListener : GlobalConfigListener {
        /**
         * Listens only for the broadcast level type, but removes itself after any callback.
         */
        override fun onConfigGet(configType: GlobalConfigType, config: List<String>) {
            if (GlobalConfigType.GLOBAL_BROADCAST_SWITCH_LEVEL == configType) {
                val level = JsonUtils.parseInt(config.firstOrNull() ?: "")
                val userInfo = ProfileManager.getMyUserInfo()
                // With no user info, nothing is disabled.
                if (userInfo != null && userInfo.level < level){
                    RoomGlobalBroadcastManager.getInstance().disableBroadcast(ProfileManager.getMyUid())
                }
            }
            globalConfigManager.removeConfigListener(GlobalConfigType.GLOBAL_BROADCAST_SWITCH_LEVEL, this)
        }
    }
}
