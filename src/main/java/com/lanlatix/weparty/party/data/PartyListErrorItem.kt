package com.lanlatix.weparty.party.data

/** The row a party list shows in place of its rows when it has none (see [PartyListErrorEmptyType]). */
data class PartyListErrorItem(val type: PartyListErrorEmptyType) : PartyListItem() {

    override fun areItemsTheSame(newItem: PartyListItem): Boolean = newItem is PartyListErrorItem

    override fun areContentsTheSame(newItem: PartyListItem): Boolean = newItem == this
}
