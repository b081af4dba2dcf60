/*
 * Maps a ralsatra game type and mode to its allowed bet amounts.
 */
package ralsatra.betting

import com.lanlatix.weparty.module.gamehub.ralsatra.data.RalsatraGameMode
import com.lanlatix.weparty.module.gamehub.ralsatra.data.RalsatraGameType

/**
 * 获取下注选项
 */
fun getBetOptions(gameType: RalsatraGameType, gameMode: RalsatraGameMode): List<Int> {
    // Both whens are expressions, so adding any enum constant forces a branch here, e.g. CLASSIC
    // yields 500 and 1000.
    return when (gameType) {
        RalsatraGameType.MATCH -> {
            when (gameMode) {
                RalsatraGameMode.CLASSIC -> listOf(500, 1000)
            }
        }
    }
}
