/*
 * Exposes a device id, app version string and an ILogger-typed endpoint.
 */
package app.network.api

import app.log.ILogger

interface ServerConfig {
    fun getDeviceId(): String

    fun getAppVersion(): String

    val endpoint : ILogger
}
