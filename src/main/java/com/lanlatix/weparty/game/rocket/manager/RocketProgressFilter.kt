package com.lanlatix.weparty.game.rocket.manager

import rocketdata.RocketProgressNotify

/** Which upgrade pushes the rocket views play: those whose upgrade effect was downloaded. */
object RocketProgressFilter {
    fun accepts(data: RocketProgressNotify): Boolean = data.effectPath != null
}
