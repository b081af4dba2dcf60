package com.lanlatix.weparty.account.login.auth

import com.lanlatix.weparty.account.login.data.ThirdType

/**
 * The outcome of a third-party sign-in (Google, Facebook): its id token, a failure, or the user's cancel.
 */
interface AuthCallback {
    fun onAuthSuccess(authType: ThirdType, token: String)

    fun onAuthFailed(authType: ThirdType, errorMsg: String, errCode: Int?)

    fun onAuthCancel(authType: ThirdType)
}
