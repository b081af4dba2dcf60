package helpapi

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.module.userprotect.data.UserForHelpListRes
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The user-protection calls of the server that go over HTTP: the help requests (reports) the super admin handles.
 */
interface HelpHttpService {

    /** One page (from 1) of the help requests, newest first. */
    @POST("user_protect/help_list")
    suspend fun fetchHelpList(@Query("page") page: Long, @Query("size") size: Int): Result2<ApiResponse<UserForHelpListRes?>>
}
