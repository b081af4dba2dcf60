package com.lanlatix.weparty.room.rank.viewmodel

import com.lanlatix.weparty.room.rank.data.RoomRankType
import rankitem.RoomRankItem
import resource.Resource

/**
 * One answer of the room's contribution board: the room's coins and rank on the board of rankResult's type, and
 * that type with the board's rows (or the error that stopped them).
 */
data class RoomRankState(
    val coins: Long,
    val myValue: Long,
    val rank: Int,
    val rankResult: Pair<RoomRankType, Resource<List<RoomRankItem>>>
)
