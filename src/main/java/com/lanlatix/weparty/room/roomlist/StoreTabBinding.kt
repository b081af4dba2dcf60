package com.lanlatix.weparty.room.roomlist

import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * The rank tabs row of the popular room list: three groups (one a board), each the top users of its periods.
 */
class StoreTabBinding : RoomListItem {

    var firstGroup: List<List<UserInfo>> = emptyList()
        private set
    var secondGroup: List<List<UserInfo>> = emptyList()
        private set
    var thirdGroup: List<List<UserInfo>> = emptyList()
        private set

    fun setFirstGroup(group: List<List<UserInfo>>) {
        firstGroup = group
    }

    fun setSecondGroup(group: List<List<UserInfo>>) {
        secondGroup = group
    }

    fun setThirdGroup(group: List<List<UserInfo>>) {
        thirdGroup = group
    }

    override fun isItemSame(newItem: RoomListItem): Boolean = newItem is StoreTabBinding

    override fun isContentSame(newItem: RoomListItem): Boolean =
        newItem is StoreTabBinding && newItem.firstGroup == firstGroup &&
            newItem.secondGroup == secondGroup && newItem.thirdGroup == thirdGroup
}
