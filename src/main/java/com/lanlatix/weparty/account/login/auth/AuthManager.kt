package com.lanlatix.weparty.account.login.auth

import android.app.Activity
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.lanlatix.weparty.account.login.data.ThirdType
import java.lang.ref.WeakReference

/**
 * Runs the third-party sign-in of a login type and hands its token to the callback: Google through GoogleAuth,
 * Facebook through the Facebook login. Results of the sign-in screens come back through onActivityResult.
 */
class AuthManager(private val callback: AuthCallback?) {

    private var googleAuth: GoogleAuth? = null

    private val fbCallbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create().also {
            LoginManager.getInstance().registerCallback(it, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    callback?.onAuthSuccess(ThirdType.FB, result.accessToken.token)
                }

                override fun onCancel() {
                    callback?.onAuthCancel(ThirdType.FB)
                }

                override fun onError(error: FacebookException) {
                    callback?.onAuthFailed(ThirdType.FB, error.message.orEmpty(), null)
                }
            })
        }
    }

    fun startAuth(authType: ThirdType, activity: Activity) {
        when (authType) {
            ThirdType.GOOGLE -> GoogleAuth(WeakReference(activity), callback).also { googleAuth = it }.auth()
            ThirdType.FB -> {
                fbCallbackManager
                LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile"))
            }
            // A phone login has no third-party sign-in.
            ThirdType.PHONE -> {}
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        googleAuth?.onActivityResult(requestCode, resultCode, data)
        fbCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Ends the provider's session of the login type (ThirdType.value) that the account used.
     */
    fun signOut(loginType: String, activity: Activity) {
        when (loginType) {
            ThirdType.GOOGLE.value -> GoogleAuth(WeakReference(activity), callback).signOut2()
            ThirdType.FB.value -> LoginManager.getInstance().logOut()
        }
    }
}
