package com.lanlatix.weparty.party.data

import com.lanlatix.weparty.module.party.data.PartyActivityConfigInfo

/** A party activity's config row: its description, start time and duration. */
data class PartyConfigItem(val configInfo: PartyActivityConfigInfo) : PartyListItem() {

    override fun areItemsTheSame(newItem: PartyListItem): Boolean = newItem is PartyConfigItem

    override fun areContentsTheSame(newItem: PartyListItem): Boolean = newItem == this
}
