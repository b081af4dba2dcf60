// Stand-in for the Play Install Referrer library (served from Google's repository only, not Maven Central). This host
// has no Play Store: every connection finishes with FEATURE_NOT_SUPPORTED and no referrer is ever read.
package com.android.installreferrer.api

import android.content.Context
import android.os.RemoteException

interface InstallReferrerStateListener {
    fun onInstallReferrerSetupFinished(responseCode: Int)
    fun onInstallReferrerServiceDisconnected()
}

class ReferrerDetails(
    val installReferrer: String?,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long
)

class InstallReferrerClient private constructor() {

    object InstallReferrerResponse {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val SERVICE_UNAVAILABLE = 1
        const val FEATURE_NOT_SUPPORTED = 2
        const val DEVELOPER_ERROR = 3
    }

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        fun build(): InstallReferrerClient = InstallReferrerClient()
    }

    fun startConnection(listener: InstallReferrerStateListener) {
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.FEATURE_NOT_SUPPORTED)
    }

    fun endConnection() {
    }

    val installReferrer: ReferrerDetails
        get() = throw RemoteException("Install referrer service not connected")

    companion object {
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
