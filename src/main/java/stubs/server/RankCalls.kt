// Rank calls of the server stand-in (see LocalServer): the rewards of the rank boards. The names are the paths of
// rankapi.RankHttpService. The reward items of each board (daily, weekly, monthly) and the time the rewards end are
// the server's content, kept here (no items and no end until set); the answer's id is the seconds left until that end.
package stubs.server

import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object RankCalls {

    /** The reward items of each board, in the wire form of the program's RewardItem. */
    val dailyRewards = CopyOnWriteArrayList<Map<String, Any?>>()
    val weeklyRewards = CopyOnWriteArrayList<Map<String, Any?>>()
    val monthlyRewards = CopyOnWriteArrayList<Map<String, Any?>>()

    /** When (epoch seconds) the current rewards end; 0 while none is set. */
    @Volatile
    var rewardsEndSeconds: Long = 0

    fun register() {
        // rank/rewards: -> { id: seconds left, dailyItems, weeklyItems, monthlyItems }
        handle("rank/rewards", needLogin = false) { _ ->
            val left = (rewardsEndSeconds - System.currentTimeMillis() / 1000).coerceAtLeast(0)
            ok(
                mapOf(
                    "id" to left,
                    "dailyItems" to dailyRewards.toList(),
                    "weeklyItems" to weeklyRewards.toList(),
                    "monthlyItems" to monthlyRewards.toList()
                )
            )
        }
    }
}
