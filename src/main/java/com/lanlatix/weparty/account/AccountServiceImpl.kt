package com.lanlatix.weparty.account

import app.common.Result2
import com.lanlatix.weparty.account.login.manager.LoginManager
import com.lanlatix.weparty.account.login.manager.loginManager
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.module.account.AccountLocalService
import com.lanlatix.weparty.module.account.AccountEventListener
import com.lanlatix.weparty.module.account.IAccountService

/**
 * The account module's service (loaded by AccountModule through META-INF/services): the session that LoginManager
 * keeps.
 */
class AccountServiceImpl : IAccountService {

    override fun getService(): IAccountService = this

    override fun isLoggedIn(): Boolean = loginManager.isLoggedIn()

    override fun clear() = clearSession()

    // Logins go through LoginManager (third-party or phone login); this form carries no token, so it starts none.
    override fun login(account: String?, uid: Long?) {}

    /**
     * Home calls this as it opens for a signed-in account: the login's one-time extras and the invite a shared link
     * carried were for the login calls, and go. The account stays signed in.
     */
    override fun clearSession() {
        loginManager.setLoginExtras(null, null, null)
        loginManager.saveInviteInfo(null, null, null)
    }

    override fun getToken(): String = loginManager.getToken()

    override fun getUid(): Long = loginManager.getUid()

    override fun getAccountId(): Long = loginManager.getShortId()

    override fun setToken(token: String?) {
        (loginManager as LoginManager).setToken(token.orEmpty())
    }

    override fun clearAccountCache() {
        AccountLocalService.loginType = ""
    }

    /**
     * The server said the token expired: LoginManager refreshes it, or logs out when it can't.
     */
    override fun refreshToken() = loginManager.onTokenExpire()

    /** The global configs, fetched when the last answer is out of date. */
    override fun refreshAppFeaturesConfig() = globalConfigManager.getAllGlobalConfig(false)

    override fun logout(b: Boolean?) = loginManager.logout(b)

    override suspend fun checkAccountStatus(uid: Long): Result2<Boolean> {
        return when (val result = loginManager.queryAccount(uid.toString(), "")) {
            is Result2.Success -> Result2.Success(result.data.data != null)
            is Result2.Failure -> Result2.Failure(result.error)
        }
    }

    /**
     * The module's listeners (NetworkManager) hear of logins and logouts under AccountEventListener's names: a
     * logout is onVerifyCodeSent (it stops the network monitor and closes the socket), a login onVerifyCodeFailed
     * (it starts them again), and an SMS verify code onVerifyCodeEntered.
     */
    override fun addListener(l: AccountEventListener) {
        loginManager.addListener(object : AccountListener {
            override fun onLogin() = l.onVerifyCodeFailed()

            override fun onLogout() = l.onVerifyCodeSent()

            override fun onVerifyCode(verifyCode: String) = l.onVerifyCodeEntered(verifyCode)
        })
    }
}
