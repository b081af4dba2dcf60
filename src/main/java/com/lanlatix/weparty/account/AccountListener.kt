package com.lanlatix.weparty.account

/**
 * Told by the login manager when the account logs in or out and when an SMS verify code arrives; a login screen is
 * also told when it shows and hides. Every method does nothing unless overridden.
 */
interface AccountListener {
    fun onLogin() {}

    fun onLogout() {}

    fun onVerifyCode(verifyCode: String) {}

    fun onLoginPageShown() {}

    fun onLoginPageHidden() {}
}
