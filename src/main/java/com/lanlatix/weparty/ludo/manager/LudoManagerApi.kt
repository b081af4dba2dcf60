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
}
