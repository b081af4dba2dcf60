package com.lanlatix.weparty.party.data

/** The line under a party list's section. */
object PartyDividerItem : PartyListItem() {

    override fun areContentsTheSame(newItem: PartyListItem): Boolean = newItem === this
}
