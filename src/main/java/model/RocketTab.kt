package model

import com.lanlatix.weparty.game.rocket.RocketLevel

/** One level's tab of the rocket panel; selected is the level shown on the launch pad. */
class RocketTab(val level: RocketLevel) {
    var selected = false
}
