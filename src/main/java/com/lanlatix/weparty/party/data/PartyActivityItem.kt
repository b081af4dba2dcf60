/*
 * Ties a party list row to one activity for the diff.
 */
package com.lanlatix.weparty.party.data

import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo

/** A party activity's row: its status, creator and subscription. */
data class PartyActivityItem(val statusInfo: PartyActivityStatusInfo) : PartyListItem() {

    /**
     * Identity is the activity id, so a changed status updates the same row instead of replacing
     * it.
     */
    override fun areItemsTheSame(newItem: PartyListItem): Boolean =
        newItem is PartyActivityItem && newItem.statusInfo.activityId == statusInfo.activityId

    override fun areContentsTheSame(newItem: PartyListItem): Boolean = newItem == this
}
