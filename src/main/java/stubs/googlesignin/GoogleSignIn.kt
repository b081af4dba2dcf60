// Stand-in for Google Sign-In's client (play-services-auth: GoogleSignIn, GoogleSignInClient, GoogleSignInStatusCodes)
// as GoogleAuth calls it; GoogleSignInOptions and GoogleSignInAccount are play-services-base's own. There is no Google
// account service here: the sign-in screen (ACTION_SIGN_IN) is started for result, and whoever answers it finishes the
// sign-in: a result that carries EXTRA_ID_TOKEN (with EXTRA_ID, EXTRA_EMAIL, EXTRA_DISPLAY_NAME) is the signed-in
// account, no result at all is a cancel, any other result fails.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    const val EXTRA_ID = "id"
    const val EXTRA_ID_TOKEN = "id_token"
    const val EXTRA_EMAIL = "email"
    const val EXTRA_DISPLAY_NAME = "display_name"

    // An ID token lives one hour from the sign-in.
    private const val TOKEN_LIFETIME_SECONDS = 3600L

    // The parcel version the account is written with.
    private const val ACCOUNT_VERSION = 1

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient(options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val idToken = data?.getStringExtra(EXTRA_ID_TOKEN)
        if (idToken.isNullOrEmpty()) {
            val code = if (data == null) GoogleSignInStatusCodes.SIGN_IN_CANCELLED else GoogleSignInStatusCodes.SIGN_IN_FAILED
            return Tasks.forException(ApiException(Status(code)))
        }
        // GoogleSignInAccount offers no public factory that takes a token; its constructor is open to its package.
        val account = GoogleSignInAccount(
            ACCOUNT_VERSION, data.getStringExtra(EXTRA_ID), idToken, data.getStringExtra(EXTRA_EMAIL),
            data.getStringExtra(EXTRA_DISPLAY_NAME), null, null,
            System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS, null, ArrayList<Scope>(), null, null
        )
        return Tasks.forResult(account)
    }
}

class GoogleSignInClient(val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN)

    fun signOut(): Task<Void> = Tasks.forResult(null)
}

object GoogleSignInStatusCodes {
    const val SIGN_IN_FAILED = 12500
    const val SIGN_IN_CANCELLED = 12501
}
