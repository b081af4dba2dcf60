/*
 * Declares read-only properties a service exposes: status flags, token, version, name and a
 * PlayerEngine.
 */
package app.security.api

import sound.player.PlayerEngine

interface ServiceConfig {

    val isReady: Boolean

    val isSecure: Boolean

    val token: String?

    val isValid: Boolean

    val isEnabled: Boolean

    val version: Int

    val loader: PlayerEngine

    val name: String
}
