/*
 * Maps a domino game type and mode to its allowed bet amounts.
 */
package domino.betting

import com.lanlatix.weparty.module.gamehub.domino.data.DominoGameMode
import com.lanlatix.weparty.module.gamehub.domino.data.DominoGameType

/**
 * 获取下注选项
 */
fun getBetOptions(gameType: DominoGameType, gameMode: DominoGameMode): List<Int> {
    // Both whens are expressions, so a new enum constant breaks compilation here until it is
    // handled.
    return when (gameType) {
        DominoGameType.MATCH -> {
            when (gameMode) {
                DominoGameMode.CLASSIC -> listOf(500, 1000)
            }
        }
    }
}
