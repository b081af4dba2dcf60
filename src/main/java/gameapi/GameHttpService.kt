package gameapi

import app.common.Result2
import app.game.model.LuckyFruitShowRes
import app.game.model.SlotConfigInfoRes
import app.socket.ApiResponse
import retrofit2.http.POST
import retrofit2.http.Query

/** The room game entrance calls of the server that go over HTTP: whether lucky fruit and slot are shown. */
interface GameHttpService {

    @POST("game/lucky_fruit/show")
    suspend fun fetchLuckyFruit(@Query("appId") appId: String): Result2<ApiResponse<LuckyFruitShowRes>>

    @POST("game/slot/show")
    suspend fun fetchSlot(@Query("appId") appId: String): Result2<ApiResponse<SlotConfigInfoRes>>
}
