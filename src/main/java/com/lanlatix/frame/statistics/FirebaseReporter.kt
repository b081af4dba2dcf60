/*
 * Passes events to a FirebaseAnalytics instance that is created lazily, drops them when
 * AppConfig.isNativeEnabled() is false, and sets the analytics user id.
 */
package com.lanlatix.frame.statistics

import android.os.Bundle
import com.lanlatix.frame.util.AppUtil
import com.google.firebase.analytics.FirebaseAnalytics
import app.common.AppConfig

object FirebaseReporter {
    private val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(AppUtil.appContext)
    }

    fun logEvent(eventId: String, event: Bundle) {
        if (!AppConfig.isNativeEnabled()) return
        firebaseAnalytics.logEvent(eventId, event)
    }

    /**
     * This is not gated by isNativeEnabled, so a call here can create the FirebaseAnalytics
     * instance, and the Long id is sent as its decimal string.
     */
    fun setUserId(userId: Long) {
        firebaseAnalytics.setUserId(userId.toString())
    }
}
