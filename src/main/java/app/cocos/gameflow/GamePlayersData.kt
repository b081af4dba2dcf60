/*
 * Open base that holds an id, defaulting to 0, and a nullable player map keyed by Long that starts
 * empty.
 */
package app.cocos.gameflow

import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo

open class GamePlayersData(
    var id: Long = 0L,
    var players: Map<Long, GamePlayerInfo>? = HashMap()
)
