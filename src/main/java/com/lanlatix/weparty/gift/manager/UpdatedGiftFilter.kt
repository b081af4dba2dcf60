/*
 * Predicate that keeps a gift only if the manager reports a resource URL for it and its id is in
 * newGiftIds.
 */
package com.lanlatix.weparty.gift.manager

import com.lanlatix.weparty.module.gift.data.GiftInfo

private class UpdatedGiftFilter(
    private val manager: GiftManager,
    private val newGiftIds: Set<Long>
) : (GiftInfo) -> Boolean {
    override fun invoke(gift: GiftInfo): Boolean {
        return manager.hasResourceUrl(gift) && gift.id in newGiftIds
    }
}
