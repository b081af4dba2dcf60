/*
 * Forwards events to Facebook's AppEventsLogger, which is created lazily on first use from
 * AppUtil.appContext, and drops events when AppConfig.isNativeEnabled() is false.
 */
package com.lanlatix.frame.statistics

import android.os.Bundle
import com.lanlatix.frame.util.AppUtil
import com.facebook.appevents.AppEventsLogger
import app.common.AppConfig

object FacebookReporter {

    private val facebookLogger: AppEventsLogger by lazy {
        AppEventsLogger.newLogger(AppUtil.appContext)
    }

    fun logEvent(eventId: String, event: Bundle) {
        if (!AppConfig.isNativeEnabled()) return
        facebookLogger.logEvent(eventId, event)
    }
}
