/*
 * Runs Google sign-in for an Activity held through a weak reference and reports the outcome to an
 * AuthCallback as a success with an ID token, a cancel, or a failure with a message and optional
 * code. auth() starts a fallback chain: One Tap limited to previously authorized accounts, then
 * One Tap over all device accounts, then the explicit Google Sign-In screen. The host Activity
 * must forward its onActivityResult here, where REQ_ONE_TAP results go to credential extraction
 * and REQ_EXPLICIT results to handleSignInResult. Both sign-in clients are created lazily, cached
 * in fields and reused by later calls, including signOut2.
 */
package com.lanlatix.weparty.account.login.auth

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import androidx.core.app.ActivityCompat
import com.lanlatix.weparty.account.login.data.ThirdType
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.Task
import log.Logger.logI
import java.lang.ref.WeakReference

/**
 * Both constructor values may be null: a null or cleared activity reference makes auth and
 * signOut2 return without doing anything, and a null callback drops every result.
 */
class GoogleAuth(private val activityRef: WeakReference<Activity>?, private val callback: AuthCallback?) {

    companion object {
        /**
         * Request codes tell onActivityResult which flow produced a result; both One Tap variants
         * share REQ_ONE_TAP, so their results are handled the same way.
         */
        private const val REQ_ONE_TAP = 1001
        private const val REQ_EXPLICIT = 1002
        private const val TAG = "tag_google_auth"
    }

    /**
     * Built from the first Activity passed to getSignInClient and reused after that, even when a
     * later call passes a different Activity.
     */
    private var signInClient: SignInClient? = null

    /**
     * Cached the same way by getGoogleSignInClient, with options that request an ID token and
     * email.
     */
    private var googleSignInClient: GoogleSignInClient? = null

    private val thirdType: ThirdType = ThirdType.GOOGLE

    fun getActivityRef(): WeakReference<Activity>? {
        return activityRef
    }

    fun getCallbackValue(): AuthCallback? {
        return callback
    }

    fun auth() {
        // When the Activity is gone, the callback is never called, so the caller gets no result at
        // all.
        val activity = getActivityRef()?.get() ?: return
        // Both One Tap and the explicit flow need Play services, so the caller gets onAuthFailed here
        // and neither flow starts.
        val checkAPI = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.applicationContext)
        if (checkAPI != ConnectionResult.SUCCESS) {
            // google status is error
            getCallbackValue()?.onAuthFailed(thirdType, "google service no support", null)
            return
        }
        // A beginSignIn failure for authorized accounts moves on to the sign-up request, and that
        // request falls back to the explicit screen; a failed intent launch skips sign-up and goes
        // straight to the explicit screen.
        oneTapSignIn(activity, { oneTapSignUp(activity) { startGoogleSignIn(activity) } },
            { startGoogleSignIn(activity) })
    }

    /**
     * The outcome is read only from data and any thrown ApiException; request codes other than the
     * two defined ones are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQ_ONE_TAP -> {
                try {
                    // If signInClient was never created, credential is null and the result is
                    // reported as a failure with code 10002.
                    val credential = signInClient?.getSignInCredentialFromIntent(data)
                    val googleIdToken = credential?.googleIdToken
                    if (googleIdToken != null) {
                        getCallbackValue()?.onAuthSuccess(thirdType, googleIdToken)
                    } else {
                        logI(TAG, "No ID token")
                        getCallbackValue()?.onAuthFailed(thirdType, "no id token", 10002)
                    }
                } catch (e: ApiException) {
                    logI(TAG, "Get ID Token Exception, e:${e.localizedMessage}")
                    // Network errors and all other status codes are reported the same way, passing
                    // an empty string when the exception has no message.
                    when (e.statusCode) {
                        // When the user dismisses the One Tap sheet, onAuthCancel is called instead of
                        // onAuthFailed.
                        CommonStatusCodes.CANCELED -> {
                            getCallbackValue()?.onAuthCancel(thirdType)
                        }
                        CommonStatusCodes.NETWORK_ERROR -> {
                            getCallbackValue()?.onAuthFailed(thirdType, e.message ?: "", e.statusCode)
                        }
                        else -> {
                            getCallbackValue()?.onAuthFailed(thirdType, e.message ?: "", e.statusCode)
                        }
                    }
                }
            }
            REQ_EXPLICIT -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task)
            }
            else -> {}
        }
    }

    /**
     * Only an account that has not expired and has a non-empty ID token reaches onAuthSuccess.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows the task's ApiException, so the catch below can separate a cancel
            // from a failure.
            val account = completedTask.getResult(ApiException::class.java)
            val idToken = account.idToken
            // An expired account, or a null or empty token, falls through to the single failure
            // report below, which has a null code.
            if (!account.isExpired) {
                if (idToken != null && idToken.isNotEmpty()) {
                    getCallbackValue()?.onAuthSuccess(thirdType, idToken)
                    return
                }
            }
            logI(TAG, "signInResult: account expired or no id token")
            getCallbackValue()?.onAuthFailed(thirdType, "no id token", null)
        } catch (e: ApiException) {
            logI(TAG, "signInResult:failed code=${e.statusCode}, errorMsg:${e.message}")
            // When the user backs out of the explicit screen, onAuthCancel is called rather than
            // onAuthFailed.
            if (GoogleSignInStatusCodes.SIGN_IN_CANCELLED == e.statusCode) {
                getCallbackValue()?.onAuthCancel(thirdType)
            } else {
                getCallbackValue()?.onAuthFailed(thirdType, e.message ?: "", e.statusCode)
            }
        }
    }

    private fun getSignInClient(activity: Activity): SignInClient {
        // The local copy lets a non-null client be returned without a second read of the mutable
        // field.
        var tempSignInClient = signInClient
        if (tempSignInClient == null) {
            tempSignInClient = Identity.getSignInClient(activity)
            signInClient = tempSignInClient
        }
        return tempSignInClient
    }


    private fun oneTapSignIn(activity: Activity, signInFailed: () -> Unit, sendIntentFailed: () -> Unit) {
        // Filtering to authorized accounts limits this step to accounts that signed in before, and
        // auto-select lets a single match complete without a tap.
        val signInRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(getServerClientId())
                    .setFilterByAuthorizedAccounts(true)
                    .build()
            )
            .setAutoSelectEnabled(true)
            .build()
        // beginSignIn is asynchronous, so auth returns before either listener runs, and the
        // listeners keep a strong reference to the Activity until then.
        getSignInClient(activity).beginSignIn(signInRequest)
            .addOnSuccessListener { result ->
                try {
                    // The chosen credential comes back through the host's onActivityResult under
                    // REQ_ONE_TAP.
                    ActivityCompat.startIntentSenderForResult(
                        activity, result.pendingIntent.intentSender, REQ_ONE_TAP,
                        null, 0, 0, 0, null
                    )
                } catch (e: IntentSender.SendIntentException) {
                    logI(TAG, "oneTapSignIn, SendIntentException, e:${e.localizedMessage}")
                    sendIntentFailed.invoke()
                }
            }
            .addOnFailureListener { e ->
                logI(
                    TAG,
                    "oneTapSignIn, start one tap ui failed, e:${e.localizedMessage}"
                )
                signInFailed.invoke()
            }
    }

    private fun oneTapSignUp(activity: Activity, failed: () -> Unit) {
        // Auto-select is not enabled here, so the user picks an account from everything on the
        // device.
        val signInRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    // Your server's client ID, not your Android client ID.
                    .setServerClientId(getServerClientId())
                    // Show all accounts on the device, not only previously used ones.
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .build()
        getSignInClient(activity).beginSignIn(signInRequest)
            .addOnSuccessListener { result ->
                try {
                    // The same request code as oneTapSignIn is used, so onActivityResult does not
                    // tell sign-up results apart from sign-in results.
                    ActivityCompat.startIntentSenderForResult(
                        activity, result.pendingIntent.intentSender, REQ_ONE_TAP,
                        null, 0, 0, 0, null
                    )
                } catch (e: IntentSender.SendIntentException) {
                    logI(TAG, "oneTapSignUp, SendIntentException, e:${e.localizedMessage}")
                    // Unlike oneTapSignIn, both a launch failure and a request failure lead to the
                    // same failed callback.
                    failed()
                }
            }
            .addOnFailureListener { e ->
                logI(
                    TAG,
                    "oneTapSignUp, start one tap ui failed, e:${e.localizedMessage}"
                )
                failed()
            }
    }

    private fun getGoogleSignInClient(activity: Activity): GoogleSignInClient {
        var tempGoogleSignInClient = googleSignInClient
        if (tempGoogleSignInClient == null) {
            // The ID token is requested with the same server client ID as the One Tap requests, so
            // either path produces a token for the same server.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getServerClientId())
                .requestEmail()
                .build()
            tempGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
            googleSignInClient = tempGoogleSignInClient
        }
        return tempGoogleSignInClient
    }

    private fun startGoogleSignIn(activity: Activity) {
        val signInIntent = getGoogleSignInClient(activity).signInIntent
        // The result is delivered to the host's onActivityResult under REQ_EXPLICIT and handled by
        // handleSignInResult.
        activity.startActivityForResult(signInIntent, REQ_EXPLICIT)
    }

    private fun getServerClientId(): String {
        return "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
    }

    /**
     * Signs out of both clients and creates any client that is not cached yet; the returned tasks
     * are not observed, so callers get no completion signal.
     */
    fun signOut2() {
        getActivityRef()?.get()?.let {
            getSignInClient(it).signOut()
            getGoogleSignInClient(it).signOut()
        }
    }
}
