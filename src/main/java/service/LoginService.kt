package service

import app.socket.ApiResponse
import com.lanlatix.weparty.account.login.data.LoginResult
import proto.AccountQueryRequest
import proto.LoginRequest
import proto.PhoneLoginRequest
import proto.RefreshTokenRequest
import proto.SetPasswordRequest
import proto.VerifyCodeRequest
import app.common.Result2
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The account calls of the server, sent over HTTP (the socket connects only once a user is logged in). Each suspends
 * until the reply or a failure.
 */
interface LoginService {

    @POST("USER_THIRD_LOGIN")
    suspend fun login(@Body request: LoginRequest): Result2<ApiResponse<LoginResult?>>

    @POST("USER_SEND_VERIFY_CODE")
    suspend fun sendVerifyCode(@Body request: VerifyCodeRequest): Result2<ApiResponse<Any?>>

    @POST("USER_PHONE_LOGIN")
    suspend fun phoneLogin(@Body request: PhoneLoginRequest): Result2<ApiResponse<LoginResult?>>

    @POST("USER_SET_PASSWORD")
    suspend fun setPassword(@Body request: SetPasswordRequest): Result2<ApiResponse<Any?>>

    /** data: the new token. */
    @POST("USER_REFRESH_TOKEN")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): Result2<ApiResponse<String?>>

    @POST("USER_DELETE_ACCOUNT")
    suspend fun deleteAccount(): Result2<ApiResponse<Any?>>

    @POST("USER_QUERY_PHONE_STATUS")
    suspend fun queryPhoneStatus(@Query("phone") phone: String, @Query("imei") imei: String): Result2<ApiResponse<Any?>>

    @POST("USER_QUERY_ACCOUNT")
    suspend fun queryAccount(@Body request: AccountQueryRequest): Result2<ApiResponse<Any?>>
}
