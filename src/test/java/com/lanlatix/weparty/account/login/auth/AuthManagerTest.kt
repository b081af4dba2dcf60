package com.lanlatix.weparty.account.login.auth

import android.app.Activity
import android.content.Intent
import com.facebook.login.LoginManager
import com.lanlatix.weparty.account.login.data.ThirdType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {

    private val outcomes = mutableListOf<String>()

    private val callback = object : AuthCallback {
        override fun onAuthSuccess(authType: ThirdType, token: String) { outcomes += "success:$authType:$token" }
        override fun onAuthFailed(authType: ThirdType, errorMsg: String, errCode: Int?) { outcomes += "failed:$authType:$errorMsg" }
        override fun onAuthCancel(authType: ThirdType) { outcomes += "cancel:$authType" }
    }

    @Test
    fun facebookSignInHandsItsTokenOn_orItsCancel() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val auth = AuthManager(callback)

        auth.startAuth(ThirdType.FB, activity)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginManager.ACTION_LOGIN, request.intent.action)
        auth.onActivityResult(request.requestCode, Activity.RESULT_OK, Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token-1"))

        auth.startAuth(ThirdType.FB, activity)
        auth.onActivityResult(shadowOf(activity).nextStartedActivityForResult.requestCode, Activity.RESULT_CANCELED, null)

        assertEquals(listOf("success:FB:fb-token-1", "cancel:FB"), outcomes)
    }

    @Test
    fun googleSignInFailsWithoutPlayServices() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AuthManager(callback).startAuth(ThirdType.GOOGLE, activity)
        assertEquals(listOf("failed:GOOGLE:google service no support"), outcomes)
    }
}
