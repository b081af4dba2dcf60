/*
 * Exposes one lazily created RocketManager, also handed out typed as RocketManagerApi.
 */
package com.lanlatix.weparty.game.rocket.manager

val rocketManager: RocketManager by lazy { RocketManager() }

fun getRocketManager(): RocketManagerApi = rocketManager
