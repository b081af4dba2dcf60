package com.lanlatix.weparty.gift.adapter

import androidx.recyclerview.widget.DiffUtil
import com.lanlatix.weparty.gift.data.GiftListEntry

/** Diffs a gift panel page: the same item by [GiftListEntry.isSameItem]; a new entry object is redrawn. */
class GiftListListener : DiffUtil.ItemCallback<GiftListEntry>() {
    override fun areItemsTheSame(oldItem: GiftListEntry, newItem: GiftListEntry) = oldItem.isSameItem(newItem)

    override fun areContentsTheSame(oldItem: GiftListEntry, newItem: GiftListEntry) = oldItem === newItem
}
