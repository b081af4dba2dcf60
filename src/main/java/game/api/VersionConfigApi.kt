/*
 * Retrofit service that POSTs a GameHubConfig as the body and suspends for a Result2-wrapped
 * response that maps Int keys to version data.
 */
package game.api

import app.common.Result2
import app.game.model.GameHubConfig
import app.game.model.GameHubItemVersionData
import app.socket.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

internal interface VersionConfigApi {
    @POST("gamePlatform/common/version/config")
    suspend fun fetchVersionConfig(@Body config : GameHubConfig) : Result2<ApiResponse<Map<Int, GameHubItemVersionData>>>
}
