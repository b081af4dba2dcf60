package listitem

import com.lanlatix.weparty.module.room.data.RoomDiffItem

/** A row of a message list: diffed by what it says of itself (diff.ItemDiffCallback). */
typealias ListItem = RoomDiffItem
