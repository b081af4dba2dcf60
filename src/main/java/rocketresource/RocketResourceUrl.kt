package rocketresource

import com.lanlatix.weparty.App
import com.lanlatix.weparty.game.rocket.RocketLevel

/** Where the rocket's effects are fetched from: the server's static rocket folder, one svga per effect and level. */
object RocketResourceUrl {
    private fun url(name: String): String = App.instance.getNetworkService().getBaseUrl().trimEnd('/') + "/static/rocket/$name.svga"

    fun launchPadEffectUrl(): String = url("launch_pad")

    fun launchPadRocketEffectUrl(level: RocketLevel): String = url("launch_pad_rocket_${level.level}")

    fun rocketLaunchEffectUrl(level: RocketLevel): String = url("rocket_launch_${level.level}")

    fun rocketUpgradeEffectUrl(level: RocketLevel): String = url("rocket_upgrade_${level.level}")
}
