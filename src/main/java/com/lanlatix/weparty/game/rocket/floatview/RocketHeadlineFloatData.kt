package com.lanlatix.weparty.game.rocket.floatview

import floatdata.FloatData
import rocketdata.RocketProgressNotify

/** A rocket upgrade shown at the top of the screen (FloatViewFactory's "rocket_headline"); viewType is the window mode. */
class RocketHeadlineFloatData(
    private val viewType: Int,
    private val data: RocketProgressNotify
) : FloatData {
    val headline: RocketProgressNotify
        get() = data

    override fun getType(): String = "rocket_headline"

    override fun getPosition(): Int = 0

    override fun getWindowMode(): Int = viewType
}
