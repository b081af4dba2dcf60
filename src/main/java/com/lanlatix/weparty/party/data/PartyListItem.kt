package com.lanlatix.weparty.party.data

/**
 * One row of a party list (an activity, its config, a title, a subscriber, a divider, an empty row): the list's diff
 * asks each whether a new row is the same item and whether its content changed.
 */
abstract class PartyListItem {

    open fun areItemsTheSame(newItem: PartyListItem): Boolean = this == newItem

    abstract fun areContentsTheSame(newItem: PartyListItem): Boolean
}
