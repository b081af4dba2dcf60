package roulettehttp

import app.common.Result2
import app.game.model.RouletteBetReq
import app.game.model.RouletteGameInfo
import app.game.model.RoulettePlayerInfo
import app.socket.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The roulette calls of the server that go over HTTP: a room's game, the user's player of the round, a bet. */
interface RouletteHttpApi {
    @POST("super_winner/game_info")
    suspend fun getRouletteGameInfo(@Query("roomId") roomId: Long): Result2<ApiResponse<RouletteGameInfo>>

    @POST("super_winner/player")
    suspend fun getRoulettePlayer(@Query("roomId") roomId: Long): Result2<ApiResponse<RoulettePlayerInfo>>

    @POST("super_winner/bet")
    suspend fun bet(@Body request: RouletteBetReq): Result2<ApiResponse<Any>>
}
