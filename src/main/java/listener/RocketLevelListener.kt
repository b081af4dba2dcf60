package listener

import com.lanlatix.weparty.game.rocket.RocketLevel

/** Told when a rocket level's tab is chosen in the rocket panel. */
interface RocketLevelListener {
    fun onLevelRocketSelected(level: RocketLevel)
}
