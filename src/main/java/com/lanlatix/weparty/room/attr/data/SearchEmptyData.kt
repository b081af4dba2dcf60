package com.lanlatix.weparty.room.attr.data

import com.lanlatix.weparty.module.room.data.RoomDiffItem

/** The one row a member search shows when no member matches. */
enum class SearchEmptyData : RoomDiffItem {
    EMPTY
}
