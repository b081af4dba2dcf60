package com.lanlatix.weparty.room.roomlist

/**
 * The row of a configured banner in a room list; the list updates its config in place.
 */
class RoomBannerItem(var banner: RoomBannerConfig) : RoomListItem {

    override fun isItemSame(newItem: RoomListItem): Boolean =
        newItem is RoomBannerItem && newItem.banner.id == banner.id

    override fun isContentSame(newItem: RoomListItem): Boolean =
        newItem is RoomBannerItem && newItem.banner == banner
}
