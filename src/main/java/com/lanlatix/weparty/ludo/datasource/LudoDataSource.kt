/*
 * Declares the ludo game requests sent to the server, each tagged with the uri it is sent under.
 * Arguments go out as payloads: either a whole request object or separate named values such as
 * roomId, micIndex and uid. Every call suspends and returns a Result2. Most calls carry an
 * ApiResponse, while the create, exit, init, restart, close, start and matching calls return
 * Result2 of Any with no ApiResponse wrapper.
 */
package com.lanlatix.weparty.ludo.datasource

import api.Payload
import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.frame.network.socket.annotation.Uri
import request.CreateGameRequest
import request.ExitGameRequest
import request.GetGameStatusRequest
import request.InviteUsersRequest
import request.JoinTeamRequest
import request.MoveChessRequest
import request.UpdateSeatRequest

/** The Ludo game calls of the server, sent over the socket by uri. */
interface LudoDataSource {
    @Uri("GAME_LUDO_GET_STATUS")
    suspend fun getGameStatus(@Payload request: GetGameStatusRequest): Result2<ApiResponse<Any>>

    @Uri("GAME_LUDO_CREATE")
    suspend fun createGame(@Payload request: CreateGameRequest): Result2<Any>

    @Uri("GAME_LUDO_GET_INFO")
    suspend fun fetchGameInfo(@Payload("roomId") roomId: Long): Result2<ApiResponse<Any>>

    @Uri("GAME_LUDO_INVITE")
    suspend fun inviteUsers(@Payload request: InviteUsersRequest): Result2<ApiResponse<Any>>

    @Uri("GAME_LUDO_JOIN_TEAM")
    suspend fun joinTeam(@Payload request: JoinTeamRequest): Result2<ApiResponse<Any>>

    @Uri("GAME_LUDO_UPDATE_SEAT")
    suspend fun updateSeat(@Payload request: UpdateSeatRequest): Result2<ApiResponse<Any>>

    @Uri("GAME_LUDO_MOVE_CHESS")
    suspend fun moveChess(@Payload request: MoveChessRequest): Result2<ApiResponse<Any>>

    /**
     * Both exitGame overloads use the same uri. This one sends a whole ExitGameRequest.
     */
    @Uri("GAME_LUDO_EXIT")
    suspend fun exitGame(@Payload request: ExitGameRequest): Result2<Any>

    /**
     * This one sends mode and roomId as separate named values instead of a request object.
     */
    @Uri("GAME_LUDO_EXIT")
    suspend fun exitGame(@Payload("mode") mode: String, @Payload("roomId") roomId: Long): Result2<Any>

    /**
     * All four values go out under their own names: roomId, mode, maxPlayerCnt and gameFee.
     */
    @Uri("GAME_LUDO_INIT")
    suspend fun initGame(
        @Payload("roomId") roomId: Long,
        @Payload("mode") mode: Int,
        @Payload("maxPlayerCnt") maxPlayerCnt: Int,
        @Payload("gameFee") gameFee: Int
    ): Result2<Any>

    @Uri("GAME_LUDO_RESTART")
    suspend fun restartGame(@Payload("roomId") roomId: Long): Result2<Any>

    @Uri("GAME_LUDO_CLOSE")
    suspend fun closeGame(@Payload("roomId") roomId: Long): Result2<Any>

    @Uri("GAME_LUDO_START")
    suspend fun startGame(@Payload("roomId") roomId: Long): Result2<Any>

    @Uri("GAME_LUDO_JOIN_MATCHING")
    suspend fun joinMatching(@Payload("roomId") roomId: Long, @Payload("micIndex") micIndex: Int): Result2<Any>

    @Uri("GAME_LUDO_EXIT_MATCHING")
    suspend fun exitMatching(@Payload("roomId") roomId: Long, @Payload("micIndex") micIndex: Int): Result2<Any>

    /**
     * The seat is given by micIndex and the user to kick by uid.
     */
    @Uri("GAME_LUDO_KICK_MATCHING")
    suspend fun kickMatching(
        @Payload("roomId") roomId: Long,
        @Payload("micIndex") micIndex: Int,
        @Payload("uid") uid: Long
    ): Result2<Any>

    /**
     * All the invited user ids are sent together as the single list value uids, with the seat
     * given by micIndex.
     */
    @Uri("GAME_LUDO_INVITE_MATCHING")
    suspend fun inviteMatching(
        @Payload("roomId") roomId: Long,
        @Payload("micIndex") micIndex: Int,
        @Payload("uids") uids: List<Long>
    ): Result2<Any>
}
