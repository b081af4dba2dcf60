package com.lanlatix.weparty.room.roomlist

/** A tap on a rank of the popular room list's rank row (null: no rank type). */
interface RankEntryListener {
    fun onRankEntryClick(rankType: Int?)
}
