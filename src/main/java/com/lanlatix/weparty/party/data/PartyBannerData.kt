/*
 * List item holding the banners for the carousel. Its contents match another item only when that
 * item is also banner data with equal-length lists matching pairwise by isSameBanner.
 */
package com.lanlatix.weparty.party.data

import com.lanlatix.weparty.module.operation.banner.data.BannerInfo as BannerItem
import banner.show.isSameBanner

internal data class PartyBannerData(
    val banners: List<BannerItem>
) : PartyListItem() {
    override fun areContentsTheSame(newItem: PartyListItem): Boolean {
        if (newItem !is PartyBannerData) return false
        // A size check first keeps the indexed lookup below in range.
        if (banners.size != newItem.banners.size) return false
        banners.forEachIndexed { index, banner ->
            if (!banner.isSameBanner(newItem.banners[index])) return false
        }
        return true
    }
}
