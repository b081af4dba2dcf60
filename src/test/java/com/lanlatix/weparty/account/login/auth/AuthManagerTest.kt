/*
 * Runs AuthManager's Facebook and Google sign-in on a bare activity. Each start is read from the
 * activity's queue of for-result starts, and a made-up result is handed back to onActivityResult
 * with that request's code. The callback writes every outcome into a list, so each test checks the
 * order and content of what AuthManager reported.
 */
package com.lanlatix.weparty.account.login.auth

import android.app.Activity
import android.content.Intent
import android.content.Context
import android.os.Looper
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.lanlatix.weparty.account.login.data.ThirdType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {

    /**
     * A fresh list per test, as JUnit makes a new instance for each test method.
     */
    private val outcomes = mutableListOf<String>()

    /**
     * Outcomes are encoded as kind:type:detail; failures keep the message and drop the code.
     */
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
        // RESULT_OK with a token extra is reported as a success with that token.
        auth.onActivityResult(request.requestCode, Activity.RESULT_OK, Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token-1"))

        auth.startAuth(ThirdType.FB, activity)
        // RESULT_CANCELED with no data is reported as a cancel.
        auth.onActivityResult(shadowOf(activity).nextStartedActivityForResult.requestCode, Activity.RESULT_CANCELED, null)

        assertEquals(listOf("success:FB:fb-token-1", "cancel:FB"), outcomes)
    }

    @Test
    fun googleSignInFailsWithoutPlayServices() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Without the PlayServicesPresent shadow, the availability check does not answer SUCCESS,
        // and startAuth reports the failure at once.
        AuthManager(callback).startAuth(ThirdType.GOOGLE, activity)
        assertEquals(listOf("failed:GOOGLE:google service no support"), outcomes)
    }

    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun googleSignInHandsOnTheAccountsToken_orItsCancel() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val auth = AuthManager(callback)

        auth.startAuth(ThirdType.GOOGLE, activity)
        // The sign-in start appears only after queued main-looper work runs, so the looper is
        // idled before the start is read.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, request.intent.action)
        auth.onActivityResult(request.requestCode, Activity.RESULT_OK, Intent()
            .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-token-1").putExtra(GoogleSignIn.EXTRA_EMAIL, "a@example.org"))

        auth.startAuth(ThirdType.GOOGLE, activity)
        shadowOf(Looper.getMainLooper()).idle()
        auth.onActivityResult(shadowOf(activity).nextStartedActivityForResult.requestCode, Activity.RESULT_CANCELED, null)

        assertEquals(listOf("success:GOOGLE:g-token-1", "cancel:GOOGLE"), outcomes)
    }
}

/** Play services are present on this test's device. */
@Implements(GoogleApiAvailability::class)
class PlayServicesPresent {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
