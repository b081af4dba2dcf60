// Stand-in for the AppsFlyer attribution SDK (an outside ad/attribution service that is not part of this project).
// It takes the events the program logs and sends them nowhere; the last ones are kept so they can be looked at.
// No attribution happens on this host: the conversion listener given to init is kept and never called by the SDK.
package com.appsflyer

import android.content.Context
import java.util.UUID

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(attrs: MutableMap<String, Any>?)
    fun onConversionDataFail(errorMessage: String?)
    fun onAppOpenAttribution(attrs: MutableMap<String, String>?)
    fun onAttributionFailure(errorMessage: String?)
}

class AppsFlyerLib private constructor() {

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }

    /** The dev key and conversion listener of the last init, whether start was called, the last uninstall token. */
    var devKey: String? = null
        private set
    var conversionListener: AppsFlyerConversionListener? = null
        private set
    var started = false
        private set
    var uninstallToken: String? = null
        private set

    /** The SDK's id of this install, made on the device: one random id, kept while the process runs. */
    private val uid = "${System.currentTimeMillis()}-${UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE}"

    fun init(key: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        devKey = key
        conversionListener = listener
        return this
    }

    fun start(context: Context) {
        started = true
    }

    // The stand-in writes no SDK log.
    fun setDebugLog(enabled: Boolean) {
    }

    fun getAppsFlyerUID(context: Context): String = uid

    fun updateServerUninstallToken(context: Context, token: String) {
        uninstallToken = token
    }

    /** Events logged so far (name and values), newest last; at most 100 are kept. */
    val loggedEvents = ArrayList<Pair<String, Map<String, Any>>>()

    @Synchronized
    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any>?) {
        if (loggedEvents.size >= 100) loggedEvents.removeAt(0)
        loggedEvents.add(eventName to (eventValues ?: emptyMap()))
    }
}
