package com.lanlatix.weparty.game.miccharmpk.manager

/**
 * Created on first access and then shared; Kotlin's default lazy initialisation is synchronized.
 */
@get:JvmName("micCharmPKManagerValue")
val micCharmPKManager: MicCharmPKApi by lazy { MicCharmPKManager() }

/** The manager under the name the mic charm PK view model calls. */
fun getMicCharmPKManager(): MicCharmPKApi = micCharmPKManager
