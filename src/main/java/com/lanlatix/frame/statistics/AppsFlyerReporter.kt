/*
 * Sends an event to AppsFlyer under "af_" plus the event id, and does nothing when
 * AppConfig.isNativeEnabled() is false.
 */
package com.lanlatix.frame.statistics

import android.os.Bundle
import com.lanlatix.frame.util.AppUtil
import com.appsflyer.AppsFlyerLib
import app.common.AppConfig

import java.util.HashMap

object AppsFlyerReporter {
    fun logEvent(eventId: String, event: Bundle) {
        if (!AppConfig.isNativeEnabled()) return
        val map = HashMap<String, String>()
        event.keySet().forEach { key ->
            event.getString(key)?.let {
                map[key] = it
            }
        }
        AppsFlyerLib.getInstance().logEvent(AppUtil.appContext, "af_" + eventId, map)
    }
}
