/*
 * Returns the bet amounts for an Uno game type and mode.
 */
package cynovo

import com.lanlatix.weparty.module.gamehub.uno.data.UnoGameMode
import com.lanlatix.weparty.module.gamehub.uno.data.UnoGameType

internal fun getBetOptions(gameType: UnoGameType, gameMode: UnoGameMode): List<Int> {
    return when (gameType) {
        UnoGameType.MATCH -> when (gameMode) {
            // Only MATCH with CLASSIC yields options (500, 1000, 10000); any other mode throws
            // NoWhenBranchMatchedException.
            UnoGameMode.CLASSIC -> listOf(500, 1000, 10000)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
