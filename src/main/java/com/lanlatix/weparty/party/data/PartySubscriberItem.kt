/*
 * Diff identity for a subscriber row.
 */
package com.lanlatix.weparty.party.data

import com.lanlatix.weparty.module.profile.data.UserInfo

/** A user who subscribed to a party activity. */
data class PartySubscriberItem(val userInfo: UserInfo) : PartyListItem() {

    /**
     * The same user, matched by uid, keeps its row; other changes count as content changes.
     */
    override fun areItemsTheSame(newItem: PartyListItem): Boolean =
        newItem is PartySubscriberItem && newItem.userInfo.uid == userInfo.uid

    override fun areContentsTheSame(newItem: PartyListItem): Boolean = newItem == this
}
