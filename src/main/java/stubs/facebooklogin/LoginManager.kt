// Stand-in for the Facebook login SDK's LoginManager. There is no Facebook app or server here: a login starts this
// stand-in's sign-in screen (ACTION_LOGIN) for result, and whoever answers that request finishes it: RESULT_OK with
// the extra EXTRA_ACCESS_TOKEN signs in with that token, RESULT_CANCELED cancels, anything else fails. The answer
// reaches the callback through the CallbackManager the caller registered (its onActivityResult).
package com.facebook.login

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import java.util.Date

class LoginManager private constructor() {

    companion object {
        const val ACTION_LOGIN = "com.facebook.login.STAND_IN_LOGIN"
        const val EXTRA_ACCESS_TOKEN = "access_token"
        // The Facebook SDK's default request code of a login (its callback offset 0xface)
        const val LOGIN_REQUEST_CODE = 0xface

        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }

    private var callback: FacebookCallback<LoginResult>? = null

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        this.callback = callback
        (callbackManager as? CallbackManagerImpl)?.registerCallback(LOGIN_REQUEST_CODE, object : CallbackManagerImpl.Callback {
            override fun onActivityResult(resultCode: Int, data: Intent?): Boolean {
                onLoginResult(resultCode, data)
                return true
            }
        })
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) {
        val intent = Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", ArrayList(permissions.orEmpty()))
        try {
            activity.startActivityForResult(intent, LOGIN_REQUEST_CODE)
        } catch (e: ActivityNotFoundException) {
            callback?.onError(FacebookException("no Facebook login here"))
        }
    }

    // The stand-in keeps no Facebook session, so there is nothing to end.
    fun logOut() {}

    private fun onLoginResult(resultCode: Int, data: Intent?) {
        val token = data?.getStringExtra(EXTRA_ACCESS_TOKEN)
        when {
            resultCode == Activity.RESULT_CANCELED -> callback?.onCancel()
            resultCode == Activity.RESULT_OK && !token.isNullOrEmpty() -> callback?.onSuccess(
                LoginResult(AccessToken(token, "stand-in", token, null, null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, Date(), null))
            )
            else -> callback?.onError(FacebookException("login failed"))
        }
    }
}
