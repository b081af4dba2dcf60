package com.lanlatix.weparty.rank

import app.rank.RankListItemData
import com.lanlatix.weparty.module.rank.RankModule

/**
 * The rank boards as the room list shows them, from the rank module: the tops of each board
 * (board -> period -> items) and the rank type the app shows now (the module's rank count).
 */
object RankManager {

    suspend fun getRankMap(): Map<Int, Map<Int, List<RankListItemData>>>? =
        RankModule.getRankTopInfo(System.currentTimeMillis())

    fun currentRankType(): Int = RankModule.getRankCount()
}
