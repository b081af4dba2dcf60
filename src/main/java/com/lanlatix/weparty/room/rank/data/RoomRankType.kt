package com.lanlatix.weparty.room.rank.data

/**
 * The four boards of the room rank panel: the daily tab shows TODAY or YESTERDAY, the weekly tab THIS_WEEK or
 * LAST_WEEK (the panel's fragment passes it as a Serializable argument).
 */
enum class RoomRankType(val isDaily: Boolean) {
    THIS_WEEK(false),
    LAST_WEEK(false),
    TODAY(true),
    YESTERDAY(true)
}
