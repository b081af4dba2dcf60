package themeapi

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.theme.data.ThemeInfo
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import themeproto.AddThemeReq
import themeproto.UpdateRoomThemeReq

/**
 * The room-theme calls of the server (ThemeManager's), over HTTP; the paths are this project's (the code names none).
 */
interface ThemeHttpService {

    /** The themes the user holds, custom ones included. */
    @POST("theme/list")
    suspend fun getThemes(): Result2<ApiResponse<List<ThemeInfo>>>

    /** Adds a custom theme; answers the user's themes after the add. */
    @POST("theme/add")
    suspend fun addTheme(@Body req: AddThemeReq): Result2<ApiResponse<List<ThemeInfo>>>

    @POST("theme/delete")
    suspend fun deleteTheme(@Query("themeId") themeId: Long): Result2<ApiResponse<Any>>

    /** Puts a theme in the user's room. */
    @POST("theme/use")
    suspend fun updateRoomTheme(@Body req: UpdateRoomThemeReq): Result2<ApiResponse<Any>>
}
