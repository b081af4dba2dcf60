/*
 * Declares one Retrofit call: a POST to room/rank_board with the BoardRequest as JSON body,
 * answered as RoomRankRes.
 */
package api

import app.common.Result2
import app.socket.ApiResponse
import protocol.BoardRequest
import protocol.RoomRankRes
import retrofit2.http.Body
import retrofit2.http.POST

/** The room contribution board. */
interface RoomRankHttpService {

    @POST("room/rank_board")
    suspend fun getRoomRank(@Body request: BoardRequest): Result2<ApiResponse<RoomRankRes>>
}
