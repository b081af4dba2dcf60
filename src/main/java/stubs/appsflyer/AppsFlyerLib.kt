// Stand-in for the AppsFlyer attribution SDK (an outside ad/attribution service that is not part of this project).
// It takes the events the program logs and sends them nowhere; the last ones are kept so they can be looked at.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }

    /** Events logged so far (name and values), newest last; at most 100 are kept. */
    val loggedEvents = ArrayList<Pair<String, Map<String, Any>>>()

    @Synchronized
    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any>?) {
        if (loggedEvents.size >= 100) loggedEvents.removeAt(0)
        loggedEvents.add(eventName to (eventValues ?: emptyMap()))
    }
}
