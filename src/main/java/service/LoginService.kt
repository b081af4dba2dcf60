package service

import app.socket.ApiResponse
import api.Payload
import com.lanlatix.frame.network.socket.annotation.Uri
import com.lanlatix.weparty.account.login.data.LoginResult
import proto.AccountQueryRequest
import proto.LoginRequest
import proto.PhoneLoginRequest
import proto.RefreshTokenRequest
import proto.SetPasswordRequest
import proto.VerifyCodeRequest
import app.common.Result2

/**
 * The account calls of the server, sent over the socket by uri. Each suspends until the reply or a failure.
 */
interface LoginService {

    @Uri("USER_THIRD_LOGIN")
    suspend fun login(@Payload request: LoginRequest): Result2<ApiResponse<LoginResult?>>

    @Uri("USER_SEND_VERIFY_CODE")
    suspend fun sendVerifyCode(@Payload request: VerifyCodeRequest): Result2<ApiResponse<Any?>>

    @Uri("USER_PHONE_LOGIN")
    suspend fun phoneLogin(@Payload request: PhoneLoginRequest): Result2<ApiResponse<LoginResult?>>

    @Uri("USER_SET_PASSWORD")
    suspend fun setPassword(@Payload request: SetPasswordRequest): Result2<ApiResponse<Any?>>

    /** data: the new token. */
    @Uri("USER_REFRESH_TOKEN")
    suspend fun refreshToken(@Payload request: RefreshTokenRequest): Result2<ApiResponse<String?>>

    @Uri("USER_DELETE_ACCOUNT")
    suspend fun deleteAccount(): Result2<ApiResponse<Any?>>

    @Uri("USER_QUERY_PHONE_STATUS")
    suspend fun queryPhoneStatus(@Payload("phone") phone: String, @Payload("imei") imei: String): Result2<ApiResponse<Any?>>

    @Uri("USER_QUERY_ACCOUNT")
    suspend fun queryAccount(@Payload request: AccountQueryRequest): Result2<ApiResponse<Any?>>
}
