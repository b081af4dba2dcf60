/*
 * Maps each Game to its own folder name and joins it to the sound name with the platform file
 * separator, e.g. ludo/click.
 */
package game.sound

import com.lanlatix.weparty.zalvovo.data.Game

import java.io.File

/**
 * Helpers for game sound file paths.
 */
object GameSoundPaths {

    fun soundPath(game: Game, soundName: String): String {
        val prefix = when (game) {
            Game.LUDO -> "ludo"
            Game.RALSATRA -> "ralsatra"
            Game.UNO -> "uno"
        }
        return "$prefix${File.separator}$soundName"
    }
}
