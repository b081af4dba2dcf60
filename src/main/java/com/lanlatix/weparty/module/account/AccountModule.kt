/*
 * Fronts the account feature, which ships as a dynamic module. Every IAccountService call is
 * forwarded to getService(), and emptyService supplies a stand-by implementation for when no real
 * one is available. Calls that change session state (login, setToken, refreshToken, logout) call
 * installIfNeeded first. Reads and clears go straight to whichever service is current, so they can
 * return the fallback's defaults.
 */
package com.lanlatix.weparty.module.account

import app.common.Result2
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError

object AccountModule : BaseDynamicModule<IAccountService>(IAccountService::class), IAccountService {

    override fun getFeatureName(): String = "account"

    // Fallback used while the dynamic module is not installed.
    override fun emptyService(): IAccountService = object : IAccountService {
        // The fallback holds no concrete service, so it reports null.
        override fun getService(): IAccountService? {
            return null
        }

        override fun isLoggedIn(): Boolean = false

        // Returns a failure with AABModuleNotInitError rather than a guessed status, so callers
        // can tell the module is absent.
        override suspend fun checkAccountStatus(uid: Long): Result2<Boolean> {
            return Result2.Failure(AABModuleNotInitError())
        }

        override fun clear() { }

        override fun addListener(l: AccountEventListener) { }

        override fun login(account: String?, uid: Long?) { }

        override fun clearSession() { }

        // The fallback identity is an empty token and a uid and account id of 0;
        // AccountLocalService scopes its preferences by this uid.
        override fun getToken(): String {
            return ""
        }

        override fun getUid(): Long {
            return 0
        }

        override fun getAccountId(): Long {
            return 0
        }

        override fun setToken(token: String?) { }

        override fun clearAccountCache() { }

        override fun refreshToken() { }

        override fun refreshAppFeaturesConfig() { }

        override fun logout(b: Boolean?) { }
    }

    override fun isLoggedIn(): Boolean {
        return getService().isLoggedIn()
    }

    override fun clear() {
        getService().clear()
    }

    override fun login(account: String?, uid: Long?) {
        // installIfNeeded runs before getService() is read, so the service used is looked up after
        // that call.
        installIfNeeded()
        getService().login(account, uid)
    }

    override fun clearSession() {
        getService().clearSession()
    }

    override fun getToken(): String {
        return getService().getToken()
    }

    override fun getUid(): Long {
        return getService().getUid()
    }

    override fun getAccountId(): Long {
        return getService().getAccountId()
    }

    override fun setToken(token: String?) {
        installIfNeeded()
        getService().setToken(token)
    }

    override fun clearAccountCache() {
        getService().clearAccountCache()
    }

    override fun refreshToken() {
        installIfNeeded()
        getService().refreshToken()
    }

    override fun refreshAppFeaturesConfig() {
        getService().refreshAppFeaturesConfig()
    }

    override fun logout(b: Boolean?) {
        installIfNeeded()
        getService().logout(b)
    }

    /**
     * Suspends only as long as the current service does; the fallback returns at once.
     */
    override suspend fun checkAccountStatus(uid: Long): Result2<Boolean> {
        return getService().checkAccountStatus(uid)
    }

    override fun addListener(l: AccountEventListener) {
        getService().addListener(l)
    }
}
