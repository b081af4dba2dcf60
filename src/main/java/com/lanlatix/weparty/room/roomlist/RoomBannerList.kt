package com.lanlatix.weparty.room.roomlist

import com.lanlatix.weparty.module.operation.banner.data.BannerInfo

/**
 * The top banners of the popular room list (HOME_TOP_BANNER), shown as one row.
 */
data class RoomBannerList(val banners: List<BannerInfo>) : RoomListItem {

    override fun isItemSame(newItem: RoomListItem): Boolean = newItem is RoomBannerList

    override fun isContentSame(newItem: RoomListItem): Boolean = newItem == this
}
