/*
 * Defines the login surface as a single interface: the calls that reach the server are suspend
 * functions returning Result2, and all of them except startSmsRetriever wrap an ApiResponse.
 * Listener registration, session reads (isLoggedIn, getUid, getShortId, getToken) and state
 * changes such as logout, token expiry or a ban are plain synchronous calls. The third-party login
 * takes a ThirdType rather than a raw provider string.
 */
package com.lanlatix.weparty.account.login.manager

import android.app.Activity
import app.socket.ApiResponse
import com.lanlatix.weparty.account.AccountListener
import com.lanlatix.weparty.account.login.data.GetVerifyCodeReason
import com.lanlatix.weparty.account.login.data.LoginResult
import com.lanlatix.weparty.account.login.data.ThirdType
import app.common.Result2

/**
 * The account's login: third-party and phone login, verify codes, the session's token and uid, logout.
 */
interface LoginApi {
    fun isLoggedIn(): Boolean

    fun addListener(listener: AccountListener)

    fun removeListener(listener: AccountListener)

    /**
     * thirdToken is nullable, so the signature itself does not require a provider token.
     */
    suspend fun loginThirdParty(thirdType: ThirdType, thirdToken: String?): Result2<ApiResponse<LoginResult?>>

    suspend fun phoneVerifyCode(phoneNumber: String, verifyCodeReason: GetVerifyCodeReason): Result2<ApiResponse<Any?>>

    fun notifyVerifyCode(verifyCode: String)

    suspend fun startSmsRetriever(activity: Activity): Result2<Any?>

    suspend fun phoneVerifyCodeRegister(phoneNumber: String, verifyCode: String, password: String): Result2<ApiResponse<LoginResult?>>

    suspend fun phonePasswordLogin(phoneNumber: String, password: String, biz: String): Result2<ApiResponse<LoginResult?>>

    suspend fun setPhonePassword(phone: String, password: String): Result2<ApiResponse<Any?>>

    fun setLoginExtras(mob: String?, mobTitle: String?, deviceId: String?)

    fun saveInviteInfo(uidInvite: String?, roomId: String?, inviteScene: String?)

    fun onTokenExpire()

    /**
     * toNavigate is a nullable Boolean defaulting to true, so null is a third value a caller can
     * pass.
     */
    fun logout(toNavigate: Boolean? = true)

    fun getShortId(): Long

    fun onUserBanned(tipContent: String?)

    fun deleteAccount()

    suspend fun queryPhoneStatus(phone: String): Result2<ApiResponse<Any?>>

    suspend fun queryAccount(uid: String, shortId: String): Result2<ApiResponse<Any?>>

    fun getUid(): Long

    fun getToken(): String
}
