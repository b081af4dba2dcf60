package skinapi

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.skin.data.SkinListInfo
import retrofit2.http.POST
import retrofit2.http.Query
import skindata.SkinInfo

/**
 * The app-skin calls of the server (SkinManager's), over HTTP; the paths are this project's (the code names none).
 */
interface SkinHttpService {

    /** The skins the user holds. */
    @POST("skin/list")
    suspend fun getSkinList(): Result2<ApiResponse<List<SkinListInfo>>>

    /** The skin the user has in use (null data when none). */
    @POST("skin/current")
    suspend fun fetchSkin(): Result2<ApiResponse<SkinInfo?>>

    /** Puts a held skin in use, or stops using it (UserSkinOpType). */
    @POST("skin/use")
    suspend fun updateUserSkin(@Query("goodsId") id: Long, @Query("opType") type: Int): Result2<ApiResponse<Any>>
}
