package app.stats

import android.content.Context
import log.Logger

/**
 * Stand-in for the SDK's stats reporting (its stats server is not here): each event (type, path,
 * params) is written to the app log under the tag "stats".
 */
class StatsManager private constructor() {
    fun onEvent(context: Context?, eventType: String, path: String, params: Map<String, String>?) =
        recordEvent(eventType, path, params)

    fun recordEvent(eventType: String, path: String, params: Map<String, String>?) {
        Logger.i("stats", "$eventType $path ${params ?: emptyMap<String, String>()}")
    }

    companion object {
        private val manager by lazy { StatsManager() }

        @JvmStatic
        fun getInstance(): StatsManager = manager
    }
}
