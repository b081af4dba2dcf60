package com.lanlatix.weparty.party.data

import banner.BannerItem
import banner.BannerItemComparer

internal data class PartyBannerData(
    val banners: List<BannerItem>
) : PartyListItem() {
    /**
     * Same only when both hold equally many banners that match pairwise in order under
     * BannerItemComparer.
     */
    override fun areContentsTheSame(newItem: UserProfileListResponse): Boolean {
        if (newItem !is PartyBannerData) return false
        if (banners.size != newItem.banners.size) return false
        banners.forEachIndexed { index, banner ->
            if (!BannerItemComparer.isSame(banner, newItem.banners[index])) return false
        }
        return true
    }
}
