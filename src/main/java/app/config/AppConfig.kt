/*
 * Contract for app-wide configuration: a logger named settings, the app key, a host list, endpoint
 * resolution and a debug-mode check.
 */
package app.config

import app.log.ILogger

interface AppConfig {
    val settings: ILogger

    val appKey: String

    val hostList: List<String>

    fun resolveEndpoint(endpoint: String): String

    fun isDebugMode(): Boolean
}
