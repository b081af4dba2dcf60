package app.security.api

import sound.player.PlayerEngine

/**
 * No member has a default, so every implementation must supply all eight.
 */
interface ServiceConfig {

    fun isReady(): Boolean

    fun isSecure(): Boolean

    val token: String

    fun isValid(): Boolean

    fun isEnabled(): Boolean

    val version: Int

    val name: PlayerEngine

    val extra: String?
}
