// Stand-in for Google Identity's One Tap sign-in (play-services-auth: Identity, SignInClient, BeginSignInRequest,
// BeginSignInResult, SignInCredential), as GoogleAuth calls it. Google Play services are not on this device: a
// sign-in request fails, no credential can be read from a result, and a sign-out has nothing to end.
package com.google.android.gms.auth.api.identity

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * The activity is not used. Each call returns a new client that holds no state.
 */
object Identity {
    @JvmStatic
    fun getSignInClient(activity: Activity): SignInClient = SignInClient()
}

class SignInClient {
    /**
     * Returns a task that has already failed with API_NOT_CONNECTED, so failure listeners run and
     * no pending intent is ever produced.
     */
    fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> =
        Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED)))

    /**
     * Throws instead of returning, whatever data holds, so callers must catch ApiException rather
     * than check the result.
     */
    fun getSignInCredentialFromIntent(data: Intent?): SignInCredential =
        throw ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED))

    /**
     * Already succeeded, with a null result.
     */
    fun signOut(): Task<Void> = Tasks.forResult(null)
}

class BeginSignInResult(val pendingIntent: PendingIntent)

class SignInCredential(val googleIdToken: String?)

class BeginSignInRequest private constructor(
    val googleIdTokenRequestOptions: GoogleIdTokenRequestOptions?,
    val isAutoSelectEnabled: Boolean
) {
    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }

    /**
     * Defaults: no token options and auto-select off, unless the setters below are called.
     */
    class Builder {
        private var options: GoogleIdTokenRequestOptions? = null
        private var autoSelect = false

        fun setGoogleIdTokenRequestOptions(options: GoogleIdTokenRequestOptions): Builder = apply { this.options = options }

        fun setAutoSelectEnabled(enabled: Boolean): Builder = apply { autoSelect = enabled }

        fun build(): BeginSignInRequest = BeginSignInRequest(options, autoSelect)
    }

    class GoogleIdTokenRequestOptions private constructor(
        val isSupported: Boolean,
        val serverClientId: String?,
        val filterByAuthorizedAccounts: Boolean
    ) {
        companion object {
            @JvmStatic
            fun builder(): Builder = Builder()
        }

        class Builder {
            private var supported = false
            private var serverClientId: String? = null
            /**
             * Filtering defaults to true, so only setFilterByAuthorizedAccounts(false) lifts it.
             * supported starts false and serverClientId starts null until set.
             */
            private var filter = true

            fun setSupported(supported: Boolean): Builder = apply { this.supported = supported }

            fun setServerClientId(id: String): Builder = apply { serverClientId = id }

            fun setFilterByAuthorizedAccounts(filter: Boolean): Builder = apply { this.filter = filter }

            fun build(): GoogleIdTokenRequestOptions = GoogleIdTokenRequestOptions(supported, serverClientId, filter)
        }
    }
}
