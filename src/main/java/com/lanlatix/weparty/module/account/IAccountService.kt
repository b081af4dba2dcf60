/*
 * Declares the account operations that AccountModule forwards and that its fallback stubs out.
 * getService(), inherited from ServiceHolder, yields the concrete implementation or null.
 */
package com.lanlatix.weparty.module.account

import app.common.Result2
import com.lanlatix.frame.aab.ServiceHolder

interface IAccountService : ServiceHolder<IAccountService> {

    fun isLoggedIn(): Boolean

    fun clear()

    fun login(account: String?, uid: Long?)

    fun clearSession()

    fun getToken(): String

    fun getUid(): Long

    fun getAccountId(): Long

    fun setToken(token: String?)

    fun clearAccountCache()

    fun refreshToken()

    /**
     * Refreshes the app's config from the server (the global configs the program reads).
     */
    fun refreshAppFeaturesConfig()

    /**
     * Callers that omit b, including calls through AccountModule, pass true.
     */
    fun logout(b: Boolean? = true)

    suspend fun checkAccountStatus(uid: Long): Result2<Boolean>

    fun addListener(l: AccountEventListener)
}
