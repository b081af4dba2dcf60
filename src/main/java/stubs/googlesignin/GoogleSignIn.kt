// Stand-in for Google Sign-In's client (play-services-auth: GoogleSignIn, GoogleSignInClient, GoogleSignInStatusCodes)
// as GoogleAuth calls it; GoogleSignInOptions and GoogleSignInAccount are play-services-base's own. Google Play
// services are not on this device: the sign-in screen's result never holds an account, so reading it fails.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient(options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        Tasks.forException(ApiException(Status(GoogleSignInStatusCodes.SIGN_IN_FAILED)))
}

class GoogleSignInClient(val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")

    fun signOut(): Task<Void> = Tasks.forResult(null)
}

object GoogleSignInStatusCodes {
    const val SIGN_IN_FAILED = 12500
    const val SIGN_IN_CANCELLED = 12501
}
