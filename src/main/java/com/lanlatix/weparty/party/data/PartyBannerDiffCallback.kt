/*
 * List item whose contents compare equal to every other item.
 */
package com.lanlatix.weparty.party.data

object PartyBannerDiffCallback : PartyListItem() {
    override fun areContentsTheSame(newItem: PartyListItem): Boolean {
        return true
    }
}
