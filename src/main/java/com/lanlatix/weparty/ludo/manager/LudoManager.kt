/*
 * Keeps the client-side state of a Ludo game in the current room and forwards game actions to a
 * socket-backed service. The room id is read from RoomManager on every call, and no request is
 * sent when no room is joined. Whether the entrance is shown depends on a region map parsed from
 * the GLOBAL_LUDO_ENTRANCE config. Game info is held locally and pushed to registered LudoListener
 * instances when it changes or when attach() is called.
 */
package com.lanlatix.weparty.ludo.manager

import resource.Resource
import android.util.Log
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.room.data.RoomNoJoinedError
import com.lanlatix.weparty.App
import com.lanlatix.weparty.config.GlobalConfigListener
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.getGlobalConfigManager
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameInfo
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameMode
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameStatus
import com.lanlatix.weparty.ludo.datasource.LudoDataSource
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.RoomManager
import app.socket.ApiResponse
import app.util.collect.ObserverList
import request.CreateGameRequest
import request.ExitGameRequest
import request.GetGameStatusRequest
import request.InviteUsersRequest
import request.JoinTeamRequest
import request.MoveChessRequest
import request.UpdateSeatRequest
import listener.LudoListener
import resource.toResource
import app.room.FlowStateInfo
import app.room.callback.RoomFlowListener as RoomStateListener

class LudoManager : RoomStateListener, GlobalConfigListener, LudoManagerApi {

    /**
     * Null when no game is known; written through updateGameInfo and reset directly in
     * onRoomLeaved.
     */
    private var currentGameInfo: LudoGameInfo? = null

    // Region code -> whether the Ludo entrance is shown for users of that region.
    private val regionEntranceMap = mutableMapOf<String, Boolean>()

    private val listeners = ObserverList<LudoListener>()

    /**
     * Resolved on first use, so building the manager does not create the socket service.
     */
    private val ludoHttpService by lazy {
        App.instance.getNetworkService().getSocketService(LudoDataSource::class.java)
    }

    /**
     * Registers for the config type before reading the cache, so a config delivered later still
     * reaches onConfigGet. A cached first entry is parsed at once; otherwise getGlobalConfig is
     * asked for it.
     */
    init {
        RoomManager.addRoomStateListener(this)
        getGlobalConfigManager().addConfigListener(GlobalConfigType.GLOBAL_LUDO_ENTRANCE, this)
        val cfg = getGlobalConfigManager().getConfig(GlobalConfigType.GLOBAL_LUDO_ENTRANCE)?.firstOrNull()
        if (cfg.isNullOrEmpty()) {
            getGlobalConfigManager().getGlobalConfig(true, GlobalConfigType.GLOBAL_LUDO_ENTRANCE)
        } else {
            parseEntranceConfig(cfg)
        }
    }

    override fun addListener(listener: LudoListener) {
        listeners.add(listener)
    }

    /**
     * Expects a JSON object mapping region code to Boolean. For example, with
     * {"XX":true,"YY":false}, a user in region XX sees the entrance and a user in YY does not.
     * Null, empty or unparsable input keeps the previous map and sends no notification.
     */
    private fun parseEntranceConfig(cfg: String?) {
        if (cfg.isNullOrEmpty()) return

        val configMap = try {
            getGson().fromJson<Map<String, Boolean>>(
                cfg,
                BooleanMapTypeToken().type
            )
        } catch (e: Exception) {
            Log.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        } ?: return
        // Clears before putAll so regions dropped from the new config stop showing the entrance.
        regionEntranceMap.clear()
        regionEntranceMap.putAll(configMap)
        notifyEntranceChanged()
    }

    /**
     * Skips only when both the old and new values are null. Any other call, even one with an equal
     * value, stores it and notifies every listener.
     */
    private fun updateGameInfo(info: LudoGameInfo?) {
        if (currentGameInfo == null && info == null) return
        currentGameInfo = info
        listeners.dispatch { it.postGameInfo(info) }
    }

    private fun notifyEntranceChanged() {
        // Computed once outside the dispatch, so all listeners receive the same value.
        val isShow = isLudoEntranceShown
        listeners.dispatch { it.onLudoEntranceChanged(isShow) }
    }

    override val gameInfo: LudoGameInfo?
        get() = currentGameInfo

    /**
     * Creates a local placeholder with an empty gameId, Creating status and CLASSIC mode, without
     * calling the server. Does nothing when there is no room id.
     */
    override fun createGameInfo() {
        val roomId = RoomManager.getRoomId() ?: return
        updateGameInfo(
            LudoGameInfo(
                gameId = "",
                status = LudoGameStatus.Creating.status,
                roomId = roomId,
                gameMode = LudoGameMode.CLASSIC.mode
            )
        )
    }

    override val isLudoEntranceShown: Boolean
        get() = regionEntranceMap[ProfileManager.getUserInfo()?.region] ?: false

    /**
     * Other config types may reach this callback and are ignored; only the first list entry is
     * used, as in init.
     */
    override fun onConfigGet(configType: GlobalConfigType, config: List<String>) {
        if (configType == GlobalConfigType.GLOBAL_LUDO_ENTRANCE) {
            parseEntranceConfig(config.firstOrNull())
        }
    }

    override fun onRoomLeaved(roomId: Long, flowStateInfo: FlowStateInfo) {
        super.onRoomLeaved(roomId, flowStateInfo)
        // Assigned directly rather than through updateGameInfo, so listeners get no
        // postGameInfo(null) here. They see null on the next attach() or update.
        currentGameInfo = null
    }

    /**
     * Each suspend request in this class first resolves the room id. If none is set, it returns
     * Resource.Failure(RoomNoJoinedError()) without calling the service; otherwise the service
     * reply is converted with toResource.
     */
    override suspend fun getLudoStatus(): Resource<ApiResponse<Any>> {
        val roomId = RoomManager.getRoomId() ?: return Resource.Failure(RoomNoJoinedError())
        return ludoHttpService.getGameStatus(GetGameStatusRequest(roomId)).toResource()
    }

    override suspend fun createRoomGame(mode: LudoGameMode, gameId: Int, teamNum: Int): Resource<Any> {
        val roomId = RoomManager.getRoomId() ?: return Resource.Failure(RoomNoJoinedError())
        // The creator uid is sent as a string, unlike updateSeat, which passes the numeric uid.
        return ludoHttpService.createGame(
            CreateGameRequest(
                roomId = roomId,
                mode = mode.mode,
                gameId = gameId,
                teamNum = teamNum,
                uid = ProfileManager.getUid().toString()
            )
        ).toResource()
    }

    override suspend fun fetchGameInfo(): Resource<ApiResponse<Any>> {
        val roomId = RoomManager.getRoomId() ?: return Resource.Failure(RoomNoJoinedError())
        return ludoHttpService.fetchGameInfo(roomId = roomId).toResource()
    }

    override suspend fun inviteUsers(team: Int, uidList: List<Long>): Resource<ApiResponse<Any>> {
        val roomId = RoomManager.getRoomId() ?: return Resource.Failure(RoomNoJoinedError())
        return ludoHttpService.inviteUsers(InviteUsersRequest(team, uidList, roomId)).toResource()
    }

    /**
     * The caller chooses which uid joins, so this can place a user other than the current one.
     */
    override suspend fun joinTeam(team: Int, uid: Long): Resource<ApiResponse<Any>> {
        val roomId = RoomManager.getRoomId() ?: return Resource.Failure(RoomNoJoinedError())
        return ludoHttpService.joinTeam(JoinTeamRequest(team, uid, roomId)).toResource()
    }

    override suspend fun updateSeat(team: Int): Resource<ApiResponse<Any>> {
        val roomId = RoomManager.getRoomId() ?: return Resource.Failure(RoomNoJoinedError())
        // Always seats the current user, taken from ProfileManager.
        return ludoHttpService.updateSeat(UpdateSeatRequest(team, ProfileManager.getUid(), roomId)).toResource()
    }

    override suspend fun moveChess(steps: Int): Resource<ApiResponse<Any>> {
        val roomId = RoomManager.getRoomId() ?: return Resource.Failure(RoomNoJoinedError())
        return ludoHttpService.moveChess(MoveChessRequest(steps, roomId)).toResource()
    }

    override suspend fun exitGame(): Resource<Any> {
        val roomId = RoomManager.getRoomId() ?: return Resource.Failure(RoomNoJoinedError())
        return ludoHttpService.exitGame(ExitGameRequest(roomId)).toResource()
    }

    /**
     * Routes externally supplied info through updateGameInfo, so the null-to-null skip and the
     * listener dispatch both apply.
     */
    override fun setGameInfo(info: LudoGameInfo?) {
        updateGameInfo(info)
    }

    override fun removeListener(listener: LudoListener) {
        listeners.remove(listener)
    }

    /**
     * Re-sends the current game info, null included, to every registered listener, for example so
     * a newly added listener can render the present state.
     */
    override fun attach() {
        val info = currentGameInfo
        listeners.dispatch { it.postGameInfo(info) }
    }

    override suspend fun initGame(mode: LudoGameMode, maxPlayerCnt: Int, gameFee: Int): Resource<Any> {
        val roomId = RoomManager.getRoomId() ?: return Resource.Failure(RoomNoJoinedError())
        // The mode is sent as its mode value; maxPlayerCnt and gameFee are passed through without
        // checks.
        return ludoHttpService.initGame(roomId, mode.mode, maxPlayerCnt, gameFee).toResource()
    }

    override suspend fun restartGame(): Resource<Any> {
        val roomId = RoomManager.getRoomId() ?: return Resource.Failure(RoomNoJoinedError())
        return ludoHttpService.restartGame(roomId).toResource()
    }

    override suspend fun closeLudoGame(): Resource<Any> {
        val roomId = RoomManager.getRoomId() ?: return Resource.Failure(RoomNoJoinedError())
        return ludoHttpService.closeGame(roomId).toResource()
    }

    override suspend fun startLudoGame(): Resource<Any> {
        val roomId = RoomManager.getRoomId() ?: return Resource.Failure(RoomNoJoinedError())
        return ludoHttpService.startGame(roomId).toResource()
    }

    /**
     * Matching calls address a seat by micIndex; kick also sends the uid on that seat, and invite
     * sends a list of player ids.
     */
    override suspend fun joinGameMatching(micIndex: Int): Resource<Any> {
        val roomId = RoomManager.getRoomId() ?: return Resource.Failure(RoomNoJoinedError())
        return ludoHttpService.joinMatching(roomId, micIndex).toResource()
    }

    override suspend fun exitGameMatching(micIndex: Int): Resource<Any> {
        val roomId = RoomManager.getRoomId() ?: return Resource.Failure(RoomNoJoinedError())
        return ludoHttpService.exitMatching(roomId, micIndex).toResource()
    }

    override suspend fun kickGameMatching(micIndex: Int, micUid: Long): Resource<Any> {
        val roomId = RoomManager.getRoomId() ?: return Resource.Failure(RoomNoJoinedError())
        return ludoHttpService.kickMatching(roomId, micIndex, micUid).toResource()
    }

    override suspend fun inviteGameMatching(micIndex: Int, playerIds: List<Long>): Resource<Any> {
        val roomId = RoomManager.getRoomId() ?: return Resource.Failure(RoomNoJoinedError())
        return ludoHttpService.inviteMatching(roomId, micIndex, playerIds).toResource()
    }
}
