/*
 * Returns the stake amounts offered for a ludo game type and game mode, in ascending order. Both
 * when expressions cover every case with no else, so a new type or mode will not compile until it
 * gets its own list here.
 */
package ludo

import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameMode
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameType

fun getStakeOptions(ludoGameType: LudoGameType, gameMode: LudoGameMode): List<Int> {
    return when (ludoGameType) {
        LudoGameType.MATCH -> {
            when (gameMode) {
                LudoGameMode.CLASSIC -> listOf(500, 2000, 10000, 50000, 200000, 1000000)
                LudoGameMode.QUICK -> listOf(500, 2000)
                LudoGameMode.SURVIVE -> listOf(500, 2000)
            }
        }
        LudoGameType.TEAM -> {
            when (gameMode) {
                LudoGameMode.CLASSIC -> listOf(500, 2000, 10000, 50000, 200000, 1000000)
                // TEAM with QUICK gets the full six-tier list, while MATCH with QUICK stops at
                // 2000.
                LudoGameMode.QUICK -> listOf(500, 2000, 10000, 50000, 200000, 1000000)
                // SURVIVE offers only 500 and 2000 under either game type.
                LudoGameMode.SURVIVE -> listOf(500, 2000)
            }
        }
    }
}
