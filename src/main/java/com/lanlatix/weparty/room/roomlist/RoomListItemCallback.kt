package com.lanlatix.weparty.room.roomlist

import androidx.recyclerview.widget.DiffUtil

/** A room list's diff: the rows tell whether they are the same item and whether their content changed. */
class RoomListItemCallback : DiffUtil.ItemCallback<RoomListItem>() {

    override fun areItemsTheSame(oldItem: RoomListItem, newItem: RoomListItem): Boolean = oldItem.isItemSame(newItem)

    override fun areContentsTheSame(oldItem: RoomListItem, newItem: RoomListItem): Boolean = oldItem.isContentSame(newItem)
}
