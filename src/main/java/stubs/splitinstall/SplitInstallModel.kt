// Stand-in for Google Play's split install status and error codes (see SplitInstallManager.kt beside this file).
package com.google.android.play.core.splitinstall.model

/**
 * The states an install session passes through; LocalSplitInstallManager never opens a session and
 * never updates its listeners, so it reports none of these.
 */
object SplitInstallSessionStatus {
    const val UNKNOWN = 0
    const val PENDING = 1
    const val DOWNLOADING = 2
    const val DOWNLOADED = 3
    const val INSTALLING = 4
    const val INSTALLED = 5
    const val FAILED = 6
    const val CANCELED = 7
    const val REQUIRES_USER_CONFIRMATION = 8
    const val CANCELING = 9
}

/**
 * Codes carried by SplitInstallException: negative values are errors and 0 means none.
 * LocalSplitInstallManager raises only MODULE_UNAVAILABLE, for a module that was not shipped, and
 * SESSION_NOT_FOUND, for any cancel or state query.
 */
object SplitInstallErrorCode {
    const val NO_ERROR = 0
    const val ACTIVE_SESSIONS_LIMIT_EXCEEDED = -1
    const val MODULE_UNAVAILABLE = -2
    const val INVALID_REQUEST = -3
    const val SESSION_NOT_FOUND = -4
    const val API_NOT_AVAILABLE = -5
    const val NETWORK_ERROR = -6
    const val ACCESS_DENIED = -7
    const val INCOMPATIBLE_WITH_EXISTING_SESSION = -8
    const val SERVICE_DIED = -9
    const val INSUFFICIENT_STORAGE = -10
    const val SPLITCOMPAT_VERIFICATION_ERROR = -11
    const val SPLITCOMPAT_EMULATION_ERROR = -12
    const val SPLITCOMPAT_COPY_ERROR = -13
    const val INTERNAL_ERROR = -100
}
