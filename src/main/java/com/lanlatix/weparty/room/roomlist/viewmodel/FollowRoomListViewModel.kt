package com.lanlatix.weparty.room.roomlist.viewmodel

import com.lanlatix.weparty.module.room.data.RoomListType

/** The room list of the rooms of the users one follows. */
class FollowRoomListViewModel : RoomListViewModel() {

    override fun getListType(): RoomListType = RoomListType.FOLLOW
}
