/*
 * Each call returns a new SoundPlayer; calls are synchronized, nothing is cached.
 */
package com.lanlatix.frame.sound

import app.security.api.ServiceConfig

object SoundPlayerFactory {

    @JvmStatic
    @Synchronized
    fun create(config: ServiceConfig) : SoundController {
        return SoundPlayer(config)
    }

}
