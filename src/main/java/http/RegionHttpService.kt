package http

import app.common.Result2
import app.socket.ApiResponse
import bean.ChangeRegionRequest
import bean.CurrentRegion
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The region calls of the server (the change-region screen's), over HTTP; the paths are this project's (the code
 * names none).
 */
interface RegionHttpService {

    /** Moves the signed-in user to another region. */
    @POST("region/change")
    suspend fun changeRegion(@Body request: ChangeRegionRequest): Result2<ApiResponse<Any?>>

    /** The signed-in user's region. */
    @POST("region/current")
    suspend fun getCurrentRegion(): Result2<ApiResponse<CurrentRegion?>>

    /** The codes of the regions a user can be moved to. */
    @POST("region/list")
    suspend fun getRegionCodeList(): Result2<ApiResponse<List<String>?>>
}
