package app.cocos.gameflow

import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo

/**
 * Open base for dialog payloads; unannotated fields serialize under their property names.
 */
internal open class GamePlayersData(
    var id: Long = 0L,
    var players: MutableMap<Long, GamePlayerInfo> = HashMap()
)
