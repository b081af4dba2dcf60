package com.lanlatix.weparty.ludo.manager

import app.socket.ApiResponse
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameInfo
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameMode
import listener.LudoListener
import resource.Resource

/** The Ludo game of the joined room (LudoManager): its info, the entrance flag, and the game calls. */
interface LudoManagerApi {
    val gameInfo: LudoGameInfo?
    val isLudoEntranceShown: Boolean

    fun addListener(listener: LudoListener)
    fun removeListener(listener: LudoListener)
    fun createGameInfo()
    fun setGameInfo(info: LudoGameInfo?)

    suspend fun getLudoStatus(): Resource<ApiResponse<Any>>
    suspend fun createRoomGame(mode: LudoGameMode, gameId: Int, teamNum: Int): Resource<Any>
    suspend fun fetchGameInfo(): Resource<ApiResponse<Any>>
    suspend fun inviteUsers(team: Int, uidList: List<Long>): Resource<ApiResponse<Any>>
    suspend fun joinTeam(team: Int, uid: Long): Resource<ApiResponse<Any>>
    suspend fun updateSeat(team: Int): Resource<ApiResponse<Any>>
    suspend fun moveChess(steps: Int): Resource<ApiResponse<Any>>
    suspend fun exitGame(): Resource<Any>

    /** Hands the current game info to the listeners again (a screen that has just entered the room). */
    fun attach()

    suspend fun initGame(mode: LudoGameMode, maxPlayerCnt: Int, gameFee: Int): Resource<Any>
    suspend fun restartGame(): Resource<Any>
    suspend fun closeLudoGame(): Resource<Any>
    suspend fun startLudoGame(): Resource<Any>
    suspend fun joinGameMatching(micIndex: Int): Resource<Any>
    suspend fun exitGameMatching(micIndex: Int): Resource<Any>
    suspend fun kickGameMatching(micIndex: Int, micUid: Long): Resource<Any>
    suspend fun inviteGameMatching(micIndex: Int, playerIds: List<Long>): Resource<Any>
}
