package com.lanlatix.weparty.party.data

/**
 * A cover to choose for a party: an official one, or the user's own picked image (isCustom, which can be deleted).
 * isSelected changes in place, so the list is resubmitted whole when it does.
 */
data class CoverItem(val url: String, val isCustom: Boolean = false) : PartyListItem() {

    var isSelected: Boolean = false

    override fun areItemsTheSame(newItem: PartyListItem): Boolean = newItem is CoverItem && newItem.url == url

    override fun areContentsTheSame(newItem: PartyListItem): Boolean =
        newItem is CoverItem && newItem == this && newItem.isSelected == isSelected
}
