package rocketlistener

import com.lanlatix.weparty.game.rocket.RocketLevel
import rocketdata.RocketNotification
import rocketdata.RocketProgressNotify

/** Hears the rooms' rockets (RocketManager): the level the server reports, score changes, upgrades and launches. */
interface RocketStateListener {
    fun onLevelSelected(level: RocketLevel)

    fun onScoreUpdated(roomId: Long, addValue: Long, score: Long)

    fun onRocketProgress(data: RocketProgressNotify)

    fun onNotification(notification: RocketNotification)
}
