package com.lanlatix.weparty.party.adapter

import androidx.recyclerview.widget.DiffUtil
import com.lanlatix.weparty.party.data.PartyListItem

/** A party list's diff: the rows tell whether they are the same item and whether their content changed. */
class PartyItemDiffCallback : DiffUtil.ItemCallback<PartyListItem>() {

    override fun areItemsTheSame(oldItem: PartyListItem, newItem: PartyListItem): Boolean = oldItem.areItemsTheSame(newItem)

    override fun areContentsTheSame(oldItem: PartyListItem, newItem: PartyListItem): Boolean =
        oldItem.areContentsTheSame(newItem)
}
