package com.lanlatix.weparty.ludo.datasource

import api.Payload
import app.socket.ApiResponse
import com.lanlatix.frame.network.socket.annotation.Uri
import request.CreateGameRequest
import request.ExitGameRequest
import request.GetGameStatusRequest
import request.InviteUsersRequest
import request.JoinTeamRequest
import request.MoveChessRequest
import request.UpdateSeatRequest
import resource.Resource

/** The Ludo game calls of the server, sent over the socket by uri. */
interface LudoDataSource {
    @Uri("GAME_LUDO_GET_STATUS")
    suspend fun getGameStatus(@Payload request: GetGameStatusRequest): Resource<ApiResponse<Any>>

    @Uri("GAME_LUDO_CREATE")
    suspend fun createGame(@Payload request: CreateGameRequest): Resource<Any>

    @Uri("GAME_LUDO_GET_INFO")
    suspend fun fetchGameInfo(@Payload("roomId") roomId: Long): Resource<ApiResponse<Any>>

    @Uri("GAME_LUDO_INVITE")
    suspend fun inviteUsers(@Payload request: InviteUsersRequest): Resource<ApiResponse<Any>>

    @Uri("GAME_LUDO_JOIN_TEAM")
    suspend fun joinTeam(@Payload request: JoinTeamRequest): Resource<ApiResponse<Any>>

    @Uri("GAME_LUDO_UPDATE_SEAT")
    suspend fun updateSeat(@Payload request: UpdateSeatRequest): Resource<ApiResponse<Any>>

    @Uri("GAME_LUDO_MOVE_CHESS")
    suspend fun moveChess(@Payload request: MoveChessRequest): Resource<ApiResponse<Any>>

    @Uri("GAME_LUDO_EXIT")
    suspend fun exitGame(@Payload request: ExitGameRequest): Resource<Any>
}
