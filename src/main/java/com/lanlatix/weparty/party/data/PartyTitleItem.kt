package com.lanlatix.weparty.party.data

/** A section title of a party list. */
data class PartyTitleItem(val type: PartyTitleType) : PartyListItem() {

    override fun areItemsTheSame(newItem: PartyListItem): Boolean = newItem is PartyTitleItem && newItem.type == type

    override fun areContentsTheSame(newItem: PartyListItem): Boolean = newItem == this
}
